/*
 * Shows the result of a queue-number order. It displays the service number and a note naming the
 * visit time and store, all read from intent extras. A button opens a map screen for that store,
 * using coordinate extras passed through unchanged.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

/**
 * 网络排号回调
 */
@SuppressLint("NewApi")
public class PhonewlphCallbackActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private RelativeLayout backLayout;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;
	private TextView storeGpsButton;
	private TextView serviceNumText;
	private TextView tipText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wlph_callback);
		context = this;
		initViews();
		initData();
		initListeners();
		initOther();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.phone_weixiu_tab01);
		storeGpsButton = (TextView) findViewById(R.id.wlph_storeGPS_btn);
		serviceNumText = (TextView) findViewById(R.id.wlph_servicenum);
		tipText = (TextView) findViewById(R.id.callback_tip_txt);
		// The extras "sevCode", "y_time" and "b_name" are read here in initViews, which is why
		// initData is empty.
		Intent intent = getIntent();
		serviceNumText.setText(intent.getStringExtra("sevCode"));
		// Example: y_time "10:00" and b_name "A" give "请您于10:00至A店面进行服务兑换，到店请出示服务号码。"
		tipText.setText("请您于" + intent.getStringExtra("y_time") + "至"
				+ intent.getStringExtra("b_name") + "店面进行服务兑换，到店请出示服务号码。");
	}

	private void initData() {

	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
		storeGpsButton.setOnClickListener(this);
	}

	private void initOther() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.wlph_storeGPS_btn:
			// Store name and the "b_jd"/"b_wd" coordinate strings are forwarded as "shop", "jd"
			// and "wd" without parsing.
			String shop = getIntent().getStringExtra("b_name");
			String jd = getIntent().getStringExtra("b_jd");
			String wd = getIntent().getStringExtra("b_wd");
			Intent intent = new Intent(this, NavigationMapActivity.class);
			intent.putExtra("jd", jd);
			intent.putExtra("wd", wd);
			intent.putExtra("shop", shop);
			startActivity(intent);
			break;
		}
	}
}
