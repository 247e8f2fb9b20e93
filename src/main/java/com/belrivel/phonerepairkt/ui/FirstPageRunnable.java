/*
 * Requests the current user's gift certificates. It first makes a new FirstPageLoadCallback the
 * listener of the shared serverApi, so the reply reaches that callback.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.app.MyApplication;

class FirstPageRunnable implements Runnable {
	final MyGiftCertificatesActivity activity;

	FirstPageRunnable(MyGiftCertificatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.serverApi.setResponseListener(new FirstPageLoadCallback(activity));
		activity.serverApi.requestMyGiftCertificates(MyApplication.userId);
	}
}
