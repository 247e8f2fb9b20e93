/*
 * Shows the user's saved addresses in a ListView and opens AddNewPlaceActivity to add one. The
 * list is fetched through ApiClient.requestAddressList on every onResume, including the first one
 * after onCreate, and the results go to MyAddressListCallback. Item clicks and long clicks go to
 * two separate listener classes that each hold this activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.PlaceAdapter;
import com.belrivel.phonerepairkt.net.api.ApiClient;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MyAddressActivity extends BaseActivity implements View.OnClickListener {
    Context context;

    private RelativeLayout backLayout;
    private ImageView titleMainImage, shareImage;
    private TextView titleNameText;
    private LinearLayout addNewLayout;

    ListView addressListView;
    PlaceAdapter addressAdapter;
    List<Map<String, String>> addressList;

    ApiClient dataManager;

    @Override
    protected void onCreate(Bundle bundle) {
	super.onCreate(bundle);
	setContentView(R.layout.activity_address);
	context = this;
	initViews();
	initData();
	initListeners();
	initExtra();
    }

    private void initViews() {
	backLayout = (RelativeLayout) findViewById(R.id.rl_back);
	titleMainImage = (ImageView) findViewById(R.id.img_title_main);
	shareImage = (ImageView) findViewById(R.id.img_share_main);
	titleNameText = (TextView) findViewById(R.id.txt_title_name);

	backLayout.setVisibility(View.VISIBLE);
	titleMainImage.setVisibility(View.GONE);
	shareImage.setVisibility(View.GONE);
	titleNameText.setVisibility(View.VISIBLE);

	titleNameText.setText(R.string.tab_address);

	addNewLayout = (LinearLayout) findViewById(R.id.add_newaddress);

	addressListView = (ListView) findViewById(R.id.ll_lsit_place);

	// With the divider removed, the 10-pixel divider height leaves a blank gap between rows.
	addressListView.setDivider(null);
	addressListView.setDividerHeight(10);

	// Created with its callback during onCreate, so the request made in the first onResume already
	// has a receiver.
	dataManager = new ApiClient(context);
	dataManager.setAddressListCallback(new MyAddressListCallback(this));

    }

    private void initData() {
    }

    private void initListeners() {
	backLayout.setOnClickListener(this);
	addNewLayout.setOnClickListener(this);

	addressListView.setOnItemLongClickListener(new AddressLongClickListener(
			MyAddressActivity.this));

	addressListView.setOnItemClickListener(new AddressItemClickListener(
			MyAddressActivity.this));
    }

    private void initExtra() {
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rl_back:
	    finish();
	    break;

	case R.id.add_newaddress:
	    Intent i = new Intent(MyAddressActivity.this,
		    AddNewPlaceActivity.class);
	    startActivityForResult(i, 1);
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onResume() {
	// Both are null-checked because onResume may run before they are set; dataManager is set in
	// initViews.
	if (addressAdapter != null) {
	    addressAdapter.notifyDataSetChanged();
	}
	if (dataManager != null) {
	    dataManager.requestAddressList();
	}
	super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// 如果是新增地址，并且保存成功的才刷新列表
	if (requestCode == 1 && resultCode == 2 && addressAdapter != null) {
	    addressAdapter.notifyDataSetChanged();
	}
    }
}
