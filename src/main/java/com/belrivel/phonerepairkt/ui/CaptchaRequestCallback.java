/*
 * Handles the reply to a bind-phone captcha request. A message of 1 starts the countdown, any
 * other value shows the server's msg, and JSON that cannot be parsed falls back to the failure
 * toast.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.util.RequestCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

import org.json.JSONObject;

// 绑定手机验证码已发出：开始倒计时
class CaptchaRequestCallback implements RequestCallback {
	final ChangePhoneActivity activity;

	CaptchaRequestCallback(ChangePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String jsonString) {
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
		} catch (Exception e) {
			onFailure();
			return;
		}
		// The check compares strings, so a numeric 1 also matches, because optString converts it
		// to "1".
		if ("1".equals(json.optString("message"))) {
			activity.captchaTimer.start();
		} else {
			ToastUtils.showToast(activity, json.optString("msg"));
		}
	}

	@Override
	public void onFailure() {
		ToastUtils.showToast(activity, "获取验证码失败");
	}
}
