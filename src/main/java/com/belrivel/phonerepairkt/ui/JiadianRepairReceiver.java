/*
 * Reloads JiadianRepairActivity's appliance list when a broadcast arrives whose action equals the
 * exact string checked below. Any other action, or a MyApplication.userId of zero, is ignored.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrivel.phonerepairkt.app.MyApplication;

// 接受广播，刷新家电维修列表
class JiadianRepairReceiver extends BroadcastReceiver {
	final JiadianRepairActivity activity;

	JiadianRepairReceiver(JiadianRepairActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("http://203.0.113.48/appa/appliance_repair".equals(intent.getAction())) {
			if (MyApplication.userId != 0) {
				activity.requester.requestApplianceList(MyApplication.userId);
			}	
		}
	}
}
