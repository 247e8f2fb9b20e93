/*
 * Handles messages for PhoneWeixiuNextActivity by code: only code 291 makes its faultAdapter
 * redraw, so whoever sends it must update the adapter's data before sending.
 */
package com.belrivel.phonerepairkt.ui;

import android.os.Handler;
import android.os.Message;

// 新增故障后刷新故障列表
class FaultListHandler extends Handler {
	final PhoneWeixiuNextActivity activity;

	FaultListHandler(PhoneWeixiuNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 291) {
			activity.faultAdapter.notifyDataSetChanged();
		}
	}
}
