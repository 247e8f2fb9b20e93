/*
 * Registration form for a nickname, mobile number, password and SMS captcha, plus an agreement
 * checkbox whose label opens the agreement page. sendCaptcha checks the number, records it in
 * verifyData and asks ApiClient for a captcha. register checks the fields in a fixed order, shows
 * the first failure as a toast, and sends the request only if the number still matches the one the
 * captcha went to and the box is ticked. The load callback is set once, while captcha and register
 * callbacks are attached just before each call. Results are handled by the callback classes, which
 * receive this activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.PhoneValidator;
import com.belrivel.phonerepairkt.bean.User;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private ImageView titleMainImage;
	private ImageView shareImage;
	private TextView titleText;
	// 用户名
	private EditText userNameInput;
	// 手机号码
	private EditText mobileInput;
	// 密码
	private EditText passwordInput;
	// 验证码
	private EditText captchaInput;
	/**
	 * This field is package-visible, so same-package callback classes can reach it.
	 */
	TextView captchaButton;
	// 注册提交
	private TextView registButton;
	// 是否同意协议
	private CheckBox protocolCheckBox;
	// 注册协议
	private TextView protocolText;
	private Context context;

	User user;

	/**
	 * The timer is built for 60000 ms with 1000 ms ticks, which gives sixty one-second ticks. It
	 * is not started within this class.
	 */
	CaptchaCountDownTimer countDownTimer;

	ApiClient userApi;

	String mobileCache;
	/**
	 * Holds the number under "mobile" that the latest captcha tap was made with. register compares
	 * against it.
	 */
	Map<String, String> verifyData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		context = this;

		initViews();
		initProtocolText();
		initListeners();
		initExtra();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleMainImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);

		backLayout.setVisibility(View.VISIBLE);
		titleMainImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);

		titleText.setText(R.string.tab_register);

		verifyData = new HashMap<String, String>();

		userApi = new ApiClient(this);
		// Built once per screen, so every captcha request shares this one timer.
		countDownTimer = new CaptchaCountDownTimer(this, 60000L, 1000L);

		userNameInput = (EditText) findViewById(R.id.user_name);
		mobileInput = (EditText) findViewById(R.id.user_mobile);
		passwordInput = (EditText) findViewById(R.id.user_password);
		captchaInput = (EditText) findViewById(R.id.captcha);
		registButton = (TextView) findViewById(R.id.tv_regist);
		protocolCheckBox = (CheckBox) findViewById(R.id.cb_protocol);
		captchaButton = (TextView) findViewById(R.id.tv_get_captcha);
		protocolText = (TextView) findViewById(R.id.tv_regist_protocal);

		// Every request shares this ApiClient, so the load callback set here applies to all of
		// them.
		userApi.setLoadCallback(new LoadCallback(this));
	}

	private void initProtocolText() {
		// The HTML renders the bracketed title in blue, but the whole text view is the click
		// target.
		protocolText.setText(Html
				.fromHtml("已阅读并同意<font color = \"#0072C2\">《注册协议》</font>"));
	}

	private void initListeners() {
		captchaInput.setOnClickListener(this);
		registButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
		protocolText.setOnClickListener(this);
	}

	private void initExtra() {

	}

	String captchaCode = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_get_captcha:
			sendCaptcha();
			break;
		case R.id.tv_regist:
			register();
			break;
		case R.id.tv_regist_protocal:

			Intent intent = new Intent(this, RegistProtocolActivity.class);
			intent.putExtra("flagActivity", "RegisterActivity");
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	private boolean sendCaptcha() {
		boolean res = false;
		// The number is recorded before validation, so even a rejected number replaces the
		// previous one.
		verifyData.clear();
		String mobile = mobileInput.getText().toString().trim();
		// Remember which number the captcha was requested for
		verifyData.put("mobile", mobile);

		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(getApplicationContext(), "手机号不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (!PhoneValidator.isValidPhone(mobile)) {
			ToastUtils.showToastWithDuration(this, "手机号格式不正确",
					Toast.LENGTH_SHORT);
		} else {
			// The callback must be set before requestCaptcha so that this request's reply reaches
			// it. onClick ignores the returned flag.
			userApi.setCaptchaCallback(new RegisterCaptchaCallback(this));
			userApi.requestCaptcha(mobile);
			res = true;
		}

		return res;
	}

	/**
	 * Checks run in this order: nickname empty, nickname format, mobile empty, mobile format,
	 * password empty, password format, captcha empty, number match, agreement ticked. Only the
	 * first failure is shown.
	 */
	private void register() {
		user = new User();

		if (!TextUtils.isEmpty(userNameInput.getText().toString().trim())) {
			if (PhoneValidator.isValidNickname(userNameInput.getText()
					.toString().trim())) {

				// The nickname is URL-encoded with the default charset before storing, so
				// non-ASCII names are sent percent-encoded. The mobile and password are stored
				// trimmed, as typed.
				user.setUname(URLEncoder.encode(userNameInput.getText()
						.toString().trim()));
				if (!TextUtils.isEmpty(mobileInput.getText().toString()
						.trim())) {
					user.setMobile(mobileInput.getText().toString().trim());
					if (!PhoneValidator.isValidPhone(user.getMobile())) {
						ToastUtils.showToastWithDuration(this, "手机号格式不正确",
								Toast.LENGTH_SHORT);
					} else if (!TextUtils.isEmpty(passwordInput.getText()
							.toString().trim())) {
						user.setPassword(passwordInput.getText().toString()
								.trim());
						if (!PhoneValidator.isValidPassword(passwordInput
								.getText().toString().trim())) {
							ToastUtils.showToastWithDuration(this,
									"密码为6-16位数字密码组合",
									Toast.LENGTH_SHORT);
						} else if (!TextUtils.isEmpty(captchaInput
								.getText().toString().trim())) {

							// Example: a captcha is requested for 13800000000, then the field is
							// edited to 13900000000, and the mismatch toast shows. With no captcha
							// tap, get returns null, which never equals a non-empty number.
							String mobile = verifyData.get("mobile");

							// 验证码由服务器核对
							if (!TextUtils.equals(mobile,
									mobileInput.getText().toString().trim())) {
								Toast.makeText(getApplicationContext(), "验证码与手机号不匹配",
										Toast.LENGTH_SHORT).show();
								return;
							} else {
								// The callback is attached even when the box is unticked. The
								// request itself is sent only when it is ticked.
								userApi.setRegisterCallback(new RegisterCallback(
										this));
								if (protocolCheckBox.isChecked()) {
									userApi.register(user, captchaInput.getText()
											.toString().trim());
								} else {
									Toast.makeText(
											getApplicationContext(),
											"请同意注册协议", Toast.LENGTH_SHORT)
											.show();
								}
							}

						} else {
							Toast.makeText(getApplicationContext(),
									"验证码不能为空", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "密码不能为空",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "手机号不能为空",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				ToastUtils.showToastWithDuration(this,
						"正确的昵称格式为2-12位数字英文汉字，不能有空格",
						Toast.LENGTH_SHORT);
			}

		} else {
			Toast.makeText(getApplicationContext(), "昵称不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

}
