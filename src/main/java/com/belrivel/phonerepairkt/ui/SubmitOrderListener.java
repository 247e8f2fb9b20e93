/*
 * Closes the appliance-care screen once the submit call reports a result, whether it succeeded or
 * not; server messages are ignored.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;

// 提交家电保养订单 - 回调
class SubmitOrderListener implements LoginCallback {
	final CareApplianceActivity activity;

	SubmitOrderListener(CareApplianceActivity activity) {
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
