/*
 * Handles the response to a door-to-door repair order submit. On success it passes the raw JSON,
 * the result screen class and six response key names to PaihaoCallback.openResult. A failed
 * request shows a network-timeout toast.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.util.RequestCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 上门服务提交订单 - 回调：打开上门服务结果页（编号、时间、维修师傅、上门服务费）
class ShangmenSubmitCallback implements RequestCallback {
	final PhoneWeixiuNextActivity activity;

	ShangmenSubmitCallback(PhoneWeixiuNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String jsonString) {
		PaihaoCallback.openResult(activity, jsonString, PhonesmfwCallbackActivity.class, "sevpeCode", "y_tim", "sevpeName", "sevpeMobile", "picurl", "fwprice");
	}

	@Override
	public void onFailure() {
		ToastUtils.showToast(activity, "网络链接超时，请检查网络！");
	}
}
