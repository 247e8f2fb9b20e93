/*
 * Handles the mail-in repair order submit response like the door-to-door one, but calls
 * PaihaoCallback.openResult with only the JSON and the result class. A failed request shows a
 * timeout toast.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.util.RequestCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 邮寄服务提交订单 - 回调：打开邮寄服务结果页
class YoujiSubmitCallback implements RequestCallback {
	final PhoneWeixiuNextActivity activity;

	YoujiSubmitCallback(PhoneWeixiuNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String jsonString) {
		PaihaoCallback.openResult(activity, jsonString, PhoneyjfwCallbackActivity.class);
	}

	@Override
	public void onFailure() {
		ToastUtils.showToast(activity, "网络链接超时，请检查网络！");
	}
}
