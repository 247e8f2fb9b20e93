/*
 * Closes the appliance repair screen when the order submit returns, whether it succeeded or not;
 * server messages are not shown.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;

// 提交家电维修订单 - 回调
class RepairResultCallback implements LoginCallback {
	final RepairApplianceActivity activity;

	RepairResultCallback(RepairApplianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		activity.finish();
	}

	@Override
	public void onMessage(String message) {
	}
}
