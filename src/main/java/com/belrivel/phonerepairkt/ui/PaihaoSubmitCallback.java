/*
 * Receives a request's outcome for PhoneWeixiuNextActivity: the JSON reply goes unchanged to
 * PaihaoCallback.openResult with PhonewlphCallbackActivity and five key names, and a failure only
 * shows a network-timeout toast.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.util.RequestCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 网络排号提交订单 - 回调：打开排号结果页
class PaihaoSubmitCallback implements RequestCallback {
	final PhoneWeixiuNextActivity activity;

	PaihaoSubmitCallback(PhoneWeixiuNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String jsonString) {
		PaihaoCallback.openResult(activity, jsonString, PhonewlphCallbackActivity.class, "sevCode", "y_time", "b_name", "b_jd", "b_wd");
	}

	@Override
	public void onFailure() {
		ToastUtils.showToast(activity, "网络链接超时，请检查网络！");
	}
}
