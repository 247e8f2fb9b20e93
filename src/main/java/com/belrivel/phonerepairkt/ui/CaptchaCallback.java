/*
 * Starts the resend countdown once the code is sent, without using the code itself; server
 * messages are shown as toasts.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.CaptchaListener;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 找回密码验证码已发出：开始倒计时
class CaptchaCallback implements CaptchaListener {
	final FindPwdActivity activity;

	CaptchaCallback(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCaptcha(String code) {
		activity.timer.start();
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(activity, message);
	}
}
