/*
 * Turns pull gestures into page changes on the news screen and posts a reload that fetches the
 * page just set.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.ScrollView;

import com.belrivel.phonerepairkt.pullrefresh.widget.OnPullRefreshListener;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullRefreshLayout;

// 下拉重新加载第一页，上拉加载下一页
class PhoneInfoPullRefreshListener implements OnPullRefreshListener<ScrollView> {
	final PhoneInformationActivity activity;

	PhoneInfoPullRefreshListener(PhoneInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		activity.page = 1;
		activity.handler.post(new PhoneInfoRefreshRunnable(activity));
	}

	@Override
	public void onPullUp(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		// page is raised before the request; PhoneInfoListCallback steps it back if that page
		// comes back empty.
		activity.page++;
		activity.handler.post(new PhoneInfoRefreshRunnable(activity));
	}
}
