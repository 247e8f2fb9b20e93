/*
 * Receives the door-to-door service fee for HuishouZhihuanNextActivity, keeps the raw string in
 * serviceFee and shows it unparsed in tv_smfw_fee with a yuan sign.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.FeeCallback;

// 加载回收设置上门服务费
class HuishouNextFeeCallback implements FeeCallback {
	final HuishouZhihuanNextActivity activity;

	HuishouNextFeeCallback(HuishouZhihuanNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFeeLoaded(String fee) {
		activity.serviceFee = fee;
		
		activity.tv_smfw_fee.setText("上门服务费：\u00a5" + fee + "，完成回收订单将免上门费");
	}
}
