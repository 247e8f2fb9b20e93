/*
 * Links captcha sending to the register screen: a sent code starts its countdownTimer, and any
 * server message is shown as a toast.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.CaptchaListener;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 注册验证码已发出：开始倒计时
class RegisterCaptchaCallback implements CaptchaListener {
	final RegisterActivity activity;

	RegisterCaptchaCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCaptcha(String code) {
		activity.countDownTimer.start();
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(activity, message);
	}
}
