/*
 * Finishes MaintenanceApplianceActivity on any result, success or not. Messages passed to
 * onMessage are dropped.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;

// 提交维修订单 - 回调
class MaintenanceResultCallback implements LoginCallback {
	final MaintenanceApplianceActivity activity;

	MaintenanceResultCallback(MaintenanceApplianceActivity activity) {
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
