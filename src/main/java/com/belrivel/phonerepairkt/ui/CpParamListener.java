package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.FeeCallback;

// 加载保养费用 - 成功回调
class CpParamListener implements FeeCallback {
	final CareApplianceActivity activity;

	CpParamListener(CareApplianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFeeLoaded(String fee) {
		activity.serverKey = fee;
		activity.payButton.setText("保养费用：" + fee + "元");
	}
}
