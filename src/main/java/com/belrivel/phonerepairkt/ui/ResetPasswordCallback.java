/*
 * Shows each server message as a toast; on success it also confirms the reset and closes the
 * find-password screen, and on failure the screen stays open.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 重置密码结果
class ResetPasswordCallback implements LoginCallback {
	final FindPwdActivity activity;

	ResetPasswordCallback(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			ToastUtils.showToast(activity, "密码重置成功");
			activity.finish();
		}
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(activity, message);
	}
}
