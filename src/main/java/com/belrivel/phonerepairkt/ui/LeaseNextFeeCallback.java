/*
 * Receives the door-to-door service fee for LeaseNextActivity, keeps the raw string in serviceFee
 * and shows it unparsed in serviceFeeText.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.FeeCallback;

// 加载上门服务费
class LeaseNextFeeCallback implements FeeCallback {
	final LeaseNextActivity activity;

	LeaseNextFeeCallback(LeaseNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFeeLoaded(String fee) {
		activity.serviceFee = fee;
		
		activity.serviceFeeText.setText("需要收取上门服务费：\u00a5" + fee + "元，完成维修订单将免上门费");
	}
}
