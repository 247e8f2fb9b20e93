/*
 * Shows a fixed confirmation after a mail-service order. It sets the title, hides the logistics
 * button, and lets the user go back.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

/**
 * 邮寄服务回调
 */
@SuppressLint("NewApi")
public class PhoneyjfwCallbackActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private RelativeLayout backLayout;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;

	private TextView wuliuButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yjfw_callback);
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
		titleText.setText(R.string.phone_weixiu_tab03);
		wuliuButton=(TextView)findViewById(R.id.yjfw_wuliu_btn);
		// The logistics button is hidden and gets no click listener, so it does nothing on this
		// screen.
		wuliuButton.setVisibility(View.GONE);
	}
	private void initData() {
	
}

	private void initListeners() {
		backLayout.setOnClickListener(this);
	}

	private void initOther() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back is the only handled click; finishing returns to the previous screen.
		case R.id.rl_back:
			finish();
			break;
		}
	}
}
