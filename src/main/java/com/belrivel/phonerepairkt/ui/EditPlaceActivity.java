/*
 * Edits a saved address. initData fills the name, mobile and place fields from the intent. Tapping
 * the place row opens SelectAddressMapActivity with request code 4, and its "address" result
 * replaces the place text. The save button validates the fields and calls updateAddress with the
 * "addr_id" extra parsed as an int, then finishes. The hardware back key returns result 1 with the
 * original intent.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.PhoneValidator;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.net.URLEncoder;

// 编辑地址
@SuppressLint("NewApi")
public class EditPlaceActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;
	private Context context;
	
	private LinearLayout placeLayout;
	private TextView placeText;
	private EditText nameEdit;
	private EditText phoneEdit;
	private TextView addNewText;
	private ApiClient addressService;
	/**
	 * Holds the latest address returned by the map screen.
	 */
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_place);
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
		titleText.setText(R.string.address_info_05);
		
		nameEdit = (EditText)findViewById(R.id.et_username);
		phoneEdit =(EditText)findViewById(R.id.et_mobile);
		placeText = (TextView) findViewById(R.id.tv_place);
		addNewText = (TextView) findViewById(R.id.tv_add_new_place);
		
		placeLayout = (LinearLayout) findViewById(R.id.add_h_s_l3);
		addressService = new ApiClient(context);
	}
	private void initData(){
		Intent intent = getIntent();
		nameEdit.setText(intent.getStringExtra("name"));
		phoneEdit.setText(intent.getStringExtra("mobile"));
		placeText.setText(intent.getStringExtra("place"));
		// An incoming place equal to the hint wording is shown in the hint colour, and any real
		// address in black.
		if("详细地址".equals(placeText.getText().toString().trim())){
			placeText.setTextColor(getResources().getColor(R.color.common_textColorHint));
		}else{
			placeText.setTextColor(getResources().getColor(R.color.black));
		}
		
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
		placeLayout.setOnClickListener(this);
		addNewText.setOnClickListener(this);
	}

	private void initOther() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.add_h_s_l3:
			// Request code 4 is the one onActivityResult matches.
			startActivityForResult(new Intent(context, SelectAddressMapActivity.class), 4);
			break;
		case R.id.tv_add_new_place:
			// Fields are URL-encoded before validation. Encoding keeps empty text empty, so the
			// emptiness checks still work, and plain digits such as 13800000000 pass through
			// unchanged. A "+" becomes "%2B", though. The one-argument encode uses the platform
			// default charset.
			String name = URLEncoder.encode(nameEdit.getText().toString().trim());
			String phone = URLEncoder.encode(phoneEdit.getText().toString().trim());
			String place = URLEncoder.encode(placeText.getText().toString().trim());
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showToastWithDuration(this, "联系人姓名不能为空",
						Toast.LENGTH_SHORT);
				break;
			}
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showToastWithDuration(this, "手机号不能为空",
						Toast.LENGTH_SHORT);
				break;
			}
			if (!PhoneValidator.isValidPhone(phone)) {
				ToastUtils.showToastWithDuration(this, "手机号格式不正确",
						Toast.LENGTH_SHORT);
				break;
			}
			if (TextUtils.isEmpty(place)) {
				ToastUtils.showToastWithDuration(this, "地址不能为空",
						Toast.LENGTH_SHORT);
				break;
			}
			// "addr_id" must be a decimal integer string; Integer.parseInt throws
			// NumberFormatException on null or non-numeric text.
			String addressID = getIntent().getStringExtra("addr_id");
			addressService.updateAddress(MyApplication.userId, place, phone,
					name, Integer.parseInt(addressID));
			// The screen closes right after updateAddress without setting a result, so the caller
			// receives RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
	}

	/** 按返回键时设置结果并关闭 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the hardware back key sets result 1, returning the incoming intent and its extras
		// unchanged; the title-bar back area finishes without a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1, getIntent());
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// resultCode is not checked, so any non-null returned intent replaces the place text and
		// turns it black.
		switch (requestCode) {
		case 4:
			if (intent != null) {
				address = intent.getStringExtra("address");
				placeText.setText(address);
				placeText.setTextColor(Color.parseColor("#000000"));
			}
			break;
		default:
			break;
		}
	}
}
