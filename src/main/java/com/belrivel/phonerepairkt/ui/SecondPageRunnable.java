/*
 * Loads the claimable gift list, pointing serverApi's shared listener at a new
 * SecondPageLoadCallback right before the request so the response goes there.
 */
package com.belrivel.phonerepairkt.ui;

class SecondPageRunnable implements Runnable {
	final MyGiftCertificatesActivity activity;

	SecondPageRunnable(MyGiftCertificatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.serverApi.setResponseListener(new SecondPageLoadCallback(activity));
		activity.serverApi.requestGiftCertificates();
	}
}
