/*
 * Velocity is ignored: only the start and end y decide whether the detail screen opens its
 * introduction, started for a result with request code 1.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * An upward fling on the goods detail opens its introduction pages (url1, url2).
 */
class GoodGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ShopGoodInformationActivity activity;

	GoodGestureListener(ShopGoodInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Screen y grows downward. A start of 500 and an end of 300 gives 200, an upward fling
		// that opens the screen; equal or reversed points, or a null start event, return false.
		if (e1 == null || e1.getY() - e2.getY() <= 0) {
			return false;
		}
		Intent intent = new Intent(activity, ShopGoodProductionActivity.class);
		intent.putExtra("url1", activity.introUrl1);
		intent.putExtra("url2", activity.introUrl2);
		activity.startActivityForResult(intent, 1);
		return true;
	}
}
