/*
 * Records the action of each received broadcast in HomeActivity.pendingAction instead of acting on
 * it right away; a later broadcast overwrites an earlier one.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 接受下单完成的广播，消息页下次显示时刷新
class AppBroadcastReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	AppBroadcastReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.pendingAction = intent.getAction();
	}
}
