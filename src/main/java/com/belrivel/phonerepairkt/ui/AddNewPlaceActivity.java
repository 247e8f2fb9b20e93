/*
 * Lets the user enter a contact name, phone number and address, then uploads them as a new
 * address. The address row opens SelectAddressMapActivity with request code 4, and
 * onActivityResult copies its "address" extra into placeText. Submitting checks the fields in
 * order, URL-encodes them and calls ApiClient.addAddress, then returns result code 2. The hardware
 * back key returns result code 1 instead.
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

@SuppressLint("NewApi")
public class AddNewPlaceActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ImageView titleImage, shareImage;
	private TextView titleText;
	private RelativeLayout backLayout;
	private EditText nameInput, phoneInput;
	private TextView placeText, submitText;
	/**
	 * 地址定位后的地址
	 */
	private String address;
	private LinearLayout placeLayout;
	private ApiClient addressService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_place);
		context = this;
		initViews();
		initData();
		bindListeners();
		initExtras();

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
		titleText.setText(R.string.address_info_01);
		nameInput = (EditText) findViewById(R.id.et_username);
		phoneInput = (EditText) findViewById(R.id.et_mobile);
		placeText = (TextView) findViewById(R.id.tv_place);
		submitText = (TextView) findViewById(R.id.tv_add_new_place);
		placeLayout = (LinearLayout) findViewById(R.id.add_h_s_l3);

		addressService = new ApiClient(context);
	}

	private void initData() {

	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		placeLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	private void initExtras() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_h_s_l3: {
			// 手动定位
			Intent intent = new Intent(context, SelectAddressMapActivity.class);
			intent.putExtra("guanli", "guanli");
			// Request code 4 is the one onActivityResult matches to read the chosen address.
			startActivityForResult(intent, 4);
			break;
		}
		// 确定添加
		case R.id.tv_add_new_place: {
			String name = nameInput.getText().toString().trim();
			String phone = phoneInput.getText().toString().trim();
			String place = placeText.getText().toString().trim();
			// The nested checks stop at the first failure: empty name, then empty phone, then a
			// phone PhoneValidator rejects, then an address that is empty or still the placeholder
			// "详细地址".
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showToastWithDuration(this, "联系人姓名不能为空", Toast.LENGTH_SHORT);
			} else {
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.showToastWithDuration(this, "手机号不能为空", Toast.LENGTH_SHORT);
				} else {
					if (!PhoneValidator.isValidPhone(phone)) {
						ToastUtils.showToastWithDuration(this, "手机号格式不正确", Toast.LENGTH_SHORT);
					} else {
						if (TextUtils.isEmpty(place) || place.equals("详细地址")) {
							ToastUtils.showToastWithDuration(this, "地址不能为空", Toast.LENGTH_SHORT);
						} else {
							String encodedName;
							String encodedPhone;
							String encodedPlace;
							// The one-argument encode uses the platform's default charset. Note
							// the argument order to addAddress below: place, then phone, then
							// name, which differs from the order fields are read.
							encodedName = URLEncoder.encode(nameInput.getText()
									.toString().trim());
							encodedPhone = URLEncoder.encode(phoneInput.getText()
									.toString().trim());
							encodedPlace = URLEncoder.encode(placeText.getText()
									.toString().trim());
							// 上传地址到服务器
							addressService.addAddress(MyApplication.userId,
									encodedPlace, encodedPhone, encodedName);

							// Result code 2 marks a successful add, distinct from the 1 that the
							// back key returns.
							setResult(2, new Intent());
							finish();
						}
					}
				}
			}
			break;
		}

		case R.id.rl_back: {
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing, true is returned so the back key is not passed on to the superclass.
		// All other keys go to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1, getIntent());
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not examined. When no data comes back, placeText keeps its current text
		// and colour.
		switch (requestCode) {
		case 4: {
			// 手动定位
			if (data != null) {
				address = data.getStringExtra("address");
				placeText.setText(address);
				placeText.setTextColor(Color.parseColor("#000000"));
			}

			break;
		}

		default:
			break;
		}
	}

}
