package com.belrivel.phonerepairkt.ui;

/**
 * Scrolls the shop home back to its top.
 */
class AutoScrollTask implements Runnable {
	final ShopActivity activity;

	AutoScrollTask(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
	}
}
