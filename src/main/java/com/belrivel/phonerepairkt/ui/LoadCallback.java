/*
 * Serves as RegisterActivity's LoginCallback: onResult ignores its flag, and each message passed
 * to onMessage appears as a toast.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 请求失败时提示
class LoadCallback implements LoginCallback {
	final RegisterActivity activity;

	LoadCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(activity, message);
	}
}
