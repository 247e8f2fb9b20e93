/*
 * Countdown that disables the get-captcha button and shows the seconds left on each tick, then
 * re-enables the button when done. The button is looked up by id on every call, so the activity's
 * layout must contain tv_get_captcha.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

// 验证码倒计时：获取验证码按钮在倒计时期间不可点
class CaptchaCountDownTimer extends CountDownTimer {
	final Activity activity;

	CaptchaCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		TextView button = (TextView) activity.findViewById(R.id.tv_get_captcha);
		button.setEnabled(false);
		// Integer division truncates the value, so 59999 ms shows as 59.
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		TextView button = (TextView) activity.findViewById(R.id.tv_get_captcha);
		button.setEnabled(true);
		button.setText("获取验证码");
	}
}
