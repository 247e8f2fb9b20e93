/*
 * Either pull gesture on TiYanCenterActivity sets currentTab back to 0 and posts the activity's
 * loadTask to its handler, so both gestures reload alike.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.ScrollView;

import com.belrivel.phonerepairkt.pullrefresh.widget.OnPullRefreshListener;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullRefreshLayout;

class FirstRefreshListener implements OnPullRefreshListener<ScrollView> {
	final TiYanCenterActivity activity;

	FirstRefreshListener(TiYanCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		// currentTab is written before posting, so it is already 0 when loadTask runs.
		activity.currentTab = 0;
		activity.handler.post(activity.loadTask);
	}

	@Override
	public void onPullUp(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		activity.currentTab = 0;
		activity.handler.post(activity.loadTask);
	}
}
