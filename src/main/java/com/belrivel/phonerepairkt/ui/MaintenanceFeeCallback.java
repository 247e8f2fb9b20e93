package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.FeeCallback;

// 加载上门服务费 - 成功回调
class MaintenanceFeeCallback implements FeeCallback {
	final MaintenanceApplianceActivity activity;

	MaintenanceFeeCallback(MaintenanceApplianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFeeLoaded(String fee) {
		// The fee string is stored in serviceFee and shown unparsed.
		activity.serviceFee = fee;
		activity.payText.setText("上门服务费：" + fee + "元，完成维修订单将免上门费");
	}
}
