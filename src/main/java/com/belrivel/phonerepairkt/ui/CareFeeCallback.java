/*
 * Keeps the loaded care fee on the activity for later use and shows it on the pay button; for
 * example, 50 becomes 保养费用：50元.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.FeeCallback;

// 加载保养费用 - 成功回调
class CareFeeCallback implements FeeCallback {
	final CareApplianceActivity activity;

	CareFeeCallback(CareApplianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFeeLoaded(String fee) {
		activity.careFee = fee;
		activity.payButton.setText("保养费用：" + fee + "元");
	}
}
