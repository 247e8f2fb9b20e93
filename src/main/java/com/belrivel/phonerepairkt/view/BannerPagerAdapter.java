package com.belrivel.phonerepairkt.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The banner's pages: the pictures with a copy of the last one before and of the first one after.
 */
class BannerPagerAdapter extends PagerAdapter {
	final Kanner kanner;

	BannerPagerAdapter(Kanner kanner) {
		this.kanner = kanner;
	}

	@Override
	public int getCount() {
		return kanner.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = kanner.pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
