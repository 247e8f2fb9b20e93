package com.belrivel.phonerepairkt.view;

/**
 * Shows the banner's next page every 2 s while it runs.
 */
class AutoPlayTask implements Runnable {
	final Kanner kanner;

	AutoPlayTask(Kanner kanner) {
		this.kanner = kanner;
	}

	@Override
	public void run() {
		if (kanner.running && kanner.pageCount > 1) {
			kanner.currentPage = kanner.currentPage % (kanner.pageCount + 1) + 1;
			kanner.viewPager.setCurrentItem(kanner.currentPage, kanner.currentPage != 1);
		}
		kanner.handler.postDelayed(this, 2000L);
	}
}
