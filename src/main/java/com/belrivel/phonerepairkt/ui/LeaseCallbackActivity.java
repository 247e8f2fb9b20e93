/*
 * Shows the lease completion screen under a fixed 租赁 title, with the shared header's logo and
 * share icons hidden and its back area visible; tapping the back area finishes the activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

/**
 * 租赁回调页面
 *
 */
@SuppressLint("NewApi")
public class LeaseCallbackActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private ImageView titleImage, shareImage;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lease_callback);
		// initViews must run before bindListeners, which attaches the listener to the backLayout
		// that initViews looks up.
		initViews();
		initData();
		bindListeners();
		initState();
	}
	
	/**
	 * 初始化 view
	 */
	private void initViews() {
		//main title layout
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleView = (TextView) findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("租赁");
	}
	
	/**
	 * 初始化 data
	 */
	private void initData() {
	}
	
	/**
	 * 初始化 events
	 */
	private void bindListeners() {
		//main title layout
		backLayout.setOnClickListener(this);
	}
	
	/**
	 * 初始化 state
	 */
	private void initState() {
	}

	@Override
	public void onClick(View v) {
		// Only the back area is handled here; any other id falls to the default branch and is
		// ignored.
		switch (v.getId()) {
		case R.id.rl_back://返回
			finish();
			break;

		default:
			break;
		}
	}

}
