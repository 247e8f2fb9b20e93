/*
 * Shows the result of a door-service order. It fills a message template with the service code and
 * appointment time, lists the technician's name and phone, loads the technician's photo from a
 * URL, and notes the visit fee. Every value comes from intent extras, and the only action is going
 * back.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

import net.tsz.afinal.FinalBitmap;

/**
 * 上门服务回调
 */
@SuppressLint("NewApi")
public class PhonesmfwCallbackActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private RelativeLayout backLayout;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;
	private TextView contentText;
	private TextView numberText;
	private TextView nameText;
	private TextView phoneText;
	private ImageView headImage;
	private FinalBitmap bitmapLoader;
	private TextView payText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smfw_callback);
		context=this;
		initViews();
		initData();
		initListeners();
		initOther();
	}

	private void initViews() {
		backLayout=(RelativeLayout)findViewById(R.id.rl_back);
		titleImage=(ImageView)findViewById(R.id.img_title_main);
		shareImage=(ImageView)findViewById(R.id.img_share_main);
		titleText=(TextView)findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		// Title uses the door-service tab string, matching the order type this screen confirms.
		titleText.setText(R.string.phone_weixiu_tab02);
		bitmapLoader = FinalBitmap.create(this);
		contentText=(TextView)findViewById(R.id.tv_content);
		numberText=(TextView)findViewById(R.id.tv_number_content);
		nameText=(TextView)findViewById(R.id.tv_name_content);
		phoneText=(TextView)findViewById(R.id.tv_phone_content);
		headImage=(ImageView)findViewById(R.id.iv_head);
		payText=(TextView)findViewById(R.id.tv_smfw_pay);
	}
	
	private void initData() {
		String number=getIntent().getStringExtra("sevpeCode");
		String datetime=getIntent().getStringExtra("y_tim");
		// Fills the hszh_info_18 template by swapping "xxx" for the service code and the literal
		// "yy月dd号" for the "y_tim" extra as given.
		String content=getResources().getString(R.string.hszh_info_18).replace("xxx", number).replace("yy月dd号", datetime);
		contentText.setText(content);
		numberText.setText(number);
		nameText.setText(getIntent().getStringExtra("sevpeName"));
		phoneText.setText(getIntent().getStringExtra("sevpeMobile"));
		// FinalBitmap fetches the image from the "picurl" extra into headImage.
		bitmapLoader.display(headImage, getIntent().getStringExtra("picurl"));
		String price=getIntent().getStringExtra("fwprice");
		// The fee line is written only when "fwprice" is non-empty; otherwise payText keeps its
		// layout text.
		if(!TextUtils.isEmpty(price)){
			payText.setText("上门服务费:"+price+"元，完成维修订单将免上门费");
		}
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
	}

	private void initOther() {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
	}
}
