/*
 * Runs when the splash delay ends and moves on to the next screen unless an update is in progress,
 * in which case the update dialogs and download decide when to leave.
 */
package com.belrivel.phonerepairkt.ui;

class SplashTimeoutTask implements Runnable {
	final SplashActivity activity;

	SplashTimeoutTask(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.updating) {
			activity.jumpToNext();
		}
	}
}
