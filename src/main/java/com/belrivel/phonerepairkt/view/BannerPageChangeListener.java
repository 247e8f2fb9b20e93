package com.belrivel.phonerepairkt.view;

import android.support.v4.view.ViewPager;

import com.belrivel.phonerepairkt.R;

/**
 * Keeps the banner looping (a copy page jumps to its real page), marks the dot of the page shown,
 * and pauses the auto play while the user drags.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final Kanner kanner;

	BannerPageChangeListener(Kanner kanner) {
		this.kanner = kanner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		kanner.currentPage = position;
		int dot = (position - 1 + kanner.pageCount) % kanner.pageCount;
		for (int i = 0; i < kanner.dotViews.size(); i++) {
			kanner.dotViews.get(i).setImageResource(i == dot ? R.drawable.dot_focus : R.drawable.dot_blur);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			kanner.running = false;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			kanner.running = true;
			if (kanner.viewPager.getCurrentItem() == 0) {
				kanner.viewPager.setCurrentItem(kanner.pageCount, false);
			} else if (kanner.viewPager.getCurrentItem() == kanner.pageCount + 1) {
				kanner.viewPager.setCurrentItem(1, false);
			}
		}
	}
}
