/*
 * Requests the first page when currentTab is 0 and the second when it is 1; for any other value it
 * requests nothing. In every case it then updates the refresh time and sets firstLoad.
 */
package com.belrivel.phonerepairkt.ui;

class TrialCenterLoadTask implements Runnable {
	final TiYanCenterActivity activity;

	TrialCenterLoadTask(final TiYanCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.currentTab == 0) {
			activity.api.loadFirstPage();
		} else if (activity.currentTab == 1) {
			activity.api.loadSecondPage();
		}
		activity.updateRefreshTime();
		activity.firstLoad = true;
	}
}
