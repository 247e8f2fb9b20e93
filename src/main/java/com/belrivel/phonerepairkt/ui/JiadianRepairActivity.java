/*
 * Shows the logged-in user's appliance repair list and links to a screen for adding an appliance.
 * The list is re-requested from ApiClient on every onResume, so it refreshes after returning from
 * the add screen, and the reply reaches a callback built with this activity. A broadcast receiver
 * is registered for one action string during onCreate and unregistered in onDestroy. A long click
 * on an item is handled by a listener that holds this activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.ApplianceAdapter;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.MyApplication;

import java.util.List;
import java.util.Map;

/** 家电维修_list */
@SuppressLint("NewApi")
public class JiadianRepairActivity extends BaseActivity implements
		View.OnClickListener {
	Context context;

	private ImageView img_title_main, img_share_main;
	private TextView titleName;
	private RelativeLayout rl_back;

	private ImageView btnAdd;
	ListView lvAppliance;
	ApplianceAdapter adapter;
	ApiClient requester;
	List<Map<String, String>> records;

	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiadianrepair);
		context = this;
		initView();
		initData();
		initListener();
		initProgress();
	}

	private void initView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		img_title_main = (ImageView) findViewById(R.id.img_title_main);
		img_share_main = (ImageView) findViewById(R.id.img_share_main);
		titleName = (TextView) findViewById(R.id.txt_title_name);

		rl_back.setVisibility(View.VISIBLE);
		img_title_main.setVisibility(View.GONE);
		img_share_main.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(R.string.tab_jdwx);

		requester = new ApiClient(context);

		btnAdd = (ImageView) findViewById(R.id.jdwx_add_imgbtn);
		lvAppliance = (ListView) findViewById(R.id.ll_list_appliances);
		// setDivider also resets the divider height, so the 8-pixel height has to be set after it.
		lvAppliance.setDivider(null);
		lvAppliance.setDividerHeight(8);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("http://203.0.113.48/appa/appliance_repair");
		receiver = new JiadianRepairReceiver(this);
		// This registration is paired with the unregisterReceiver in onDestroy, which keeps the
		// receiver tied to this activity's lifetime.
		registerReceiver(receiver, intentFilter);
	}

	private void initData() {
		// The callback is set before the first onResume request is sent.
		requester.setApplianceListCallback(new JiadianRepairListCallback(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A userId of 0 skips the request, so the list keeps whatever it already shows.
		if (MyApplication.userId != 0)
			requester.requestApplianceList(MyApplication.userId);
	}

	private void initListener() {
		rl_back.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		lvAppliance
				.setOnItemLongClickListener(new JiadianItemLongClickListener(
						this));
	}

	private void initProgress() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.jdwx_add_imgbtn:
			startActivity(new Intent(context, AddJiadianActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
