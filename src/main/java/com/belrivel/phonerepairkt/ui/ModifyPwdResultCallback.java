/*
 * Closes ModifyPwdActivity only when the request succeeds. On failure the screen stays open, and
 * onMessage drops the message, so nothing is shown.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;

// 修改密码 - 回调
class ModifyPwdResultCallback implements LoginCallback {
	final ModifyPwdActivity activity;

	ModifyPwdResultCallback(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			activity.finish();
		}
	}

	@Override
	public void onMessage(String message) {
	}
}
