/*
 * Reports a payment's outcome to the pay screen and passes the last server message along on
 * failure.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

class PayStatusCallback implements LoginCallback {
	final PayActivity activity;
	/**
	 * Holds the latest onMessage text; if onResult(false) arrives first, this is still null.
	 */
	private String message;

	PayStatusCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			activity.onPaid();
			ToastUtils.showToast(activity, "支付成功");
		} else {
			activity.onUnpaid(message);
			ToastUtils.showToast(activity, message);
		}
	}

	@Override
	public void onMessage(String message) {
		this.message = message;
	}
}
