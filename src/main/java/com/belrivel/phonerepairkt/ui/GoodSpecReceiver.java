package com.belrivel.phonerepairkt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An order was placed: the goods detail closes.
 */
class GoodSpecReceiver extends BroadcastReceiver {
	final ShopGoodInformationActivity activity;

	GoodSpecReceiver(ShopGoodInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
