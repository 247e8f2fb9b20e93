/*
 * A Handler tied to the main looper, so the messages it handles run on the UI thread; it holds the
 * splash activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.os.Handler;
import android.os.Looper;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(final SplashActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
