/*
 * Reports registration to the user: every server message is toasted, and on success a confirmation
 * is toasted and the register screen closes.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 注册结果
class RegisterCallback implements LoginCallback {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		// On failure the screen stays open for another try.
		if (success) {
			ToastUtils.showToast(activity, "注册成功");
			activity.finish();
		}
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(activity, message);
	}
}
