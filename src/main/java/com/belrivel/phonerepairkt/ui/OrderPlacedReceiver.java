/*
 * Finishes the held ShopGoodInformationActivity on every broadcast it receives, without reading
 * the intent. Which broadcasts arrive depends on the filter it is registered with.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An order was placed: the goods detail closes.
 */
class OrderPlacedReceiver extends BroadcastReceiver {
	final ShopGoodInformationActivity activity;

	OrderPlacedReceiver(ShopGoodInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
