/*
 * Password-reset screen: the user enters a phone number, asks for a captcha, then enters the
 * captcha and a new password twice. Both actions go through one ApiClient. Each sets its own
 * callback just before making its request, so the reply goes to the handler for that action. Any
 * failed input check shows a toast and sends nothing.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.PhoneValidator;
import com.belrivel.phonerepairkt.bean.User;
import com.belrivel.phonerepairkt.util.ToastUtils;

@SuppressLint("NewApi")
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

	private ApiClient passwordService;

	private TextView findPwdButton;

	private EditText mobileEdit;

	private EditText captchaEdit;

	private EditText newPasswordEdit;

	private EditText surePasswordEdit;

	TextView captchaButton;

	private Context context;

	private User user;

	private RelativeLayout backLayout;
	
	private ImageView titleImage;
	
	private ImageView shareImage;
	
	private TextView titleName;

	/** 验证码计时 */
	CaptchaCountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		context = this;
		initViews();
		initData();
		bindListeners();
		initState();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		 titleImage = (ImageView) findViewById(R.id.img_title_main);
		 shareImage = (ImageView) findViewById(R.id.img_share_main);
		 titleName = (TextView) findViewById(R.id.txt_title_name);
		 
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(R.string.login_info_03);
		
		passwordService = new ApiClient(this);
		// A 60-second countdown (60000 ms) that ticks every 1000 ms, which is 60 ticks; it is only
		// created here, not started.
		timer = new CaptchaCountDownTimer(this, 60000L, 1000L);
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		captchaEdit = (EditText) findViewById(R.id.et_captcha);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		surePasswordEdit = (EditText) findViewById(R.id.et_sure_password);
		findPwdButton = (TextView) findViewById(R.id.tv_find_password);
		captchaButton = (TextView) findViewById(R.id.tv_get_captcha);
	}

	private void initData() {

	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		findPwdButton.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
	}

	private void initState() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_get_captcha:
			sendCaptcha();
			break;
		case R.id.tv_find_password:
			resetPassword();
			break;

		case R.id.rl_back:
			finish();
			break;
		}
	}

	/**
	 * 发送验证码
	 */
	private boolean sendCaptcha() {
		// Returns true only when a captcha request was actually made; onClick ignores the returned
		// value.
		boolean result = false;
		String mobile = mobileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(getApplicationContext(), "手机号不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (!PhoneValidator.isValidPhone(mobile)) {
			// The format check runs only after the emptiness check, so an empty field shows just
			// the first message.
			ToastUtils.showToastWithDuration(this, "手机号格式不正确",
					Toast.LENGTH_SHORT);
		} else {
			// The callback is set before the request so that this request's reply goes to
			// CaptchaCallback and not to a handler left over from a reset attempt.
			passwordService.setCaptchaCallback(new CaptchaCallback(this));
			passwordService.requestPasswordCaptcha(mobile);
			result = true;
		}
		return result;
	}

	/**
	 * 恢复密码
	 */
	private void resetPassword() {
		// A new User is built on every attempt. The checks run in order (mobile, captcha, new
		// password, confirmation, match), and only the first failure shows a toast.
		user = new User();
		if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
			ToastUtils.showToastWithDuration(getApplicationContext(), "手机号不能为空",
					Toast.LENGTH_SHORT);
		} else {
			user.setMobile(mobileEdit.getText().toString().trim());
			if (TextUtils.isEmpty(captchaEdit.getText().toString().trim())) {
				ToastUtils.showToastWithDuration(getApplicationContext(),
						"验证码不能为空", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(newPasswordEdit.getText().toString()
					.trim())) {
				ToastUtils.showToastWithDuration(getApplicationContext(),
						"新密码不能为空", Toast.LENGTH_SHORT);
			} else {
				// The stored password is trimmed, and the match check below compares trimmed text,
				// so "abc " and "abc" count as equal.
				user.setPassword(newPasswordEdit.getText().toString().trim());
				if (TextUtils.isEmpty(surePasswordEdit.getText().toString()
						.trim())) {
					ToastUtils.showToastWithDuration(getApplicationContext(),
							"确认密码不能为空", Toast.LENGTH_SHORT);
				} else if (!newPasswordEdit.getText().toString().trim()
						.equals(surePasswordEdit.getText().toString().trim())) {
					ToastUtils.showToastWithDuration(getApplicationContext(),
							"两次密码不一致", Toast.LENGTH_SHORT);
				} else {
					// 验证码由服务器核对
					passwordService.setCallback(new ResetPasswordCallback(this));
					// The reset callback is set right before the call, replacing any captcha
					// callback set earlier on the same client.
					passwordService.resetPassword(user, captchaEdit.getText().toString().trim());
				}
			}
		}
	}
}
