/*
 * Makes both pull gestures on TiYanCenterActivity reload through the shared loadTask, after
 * setting currentTab to 1.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.ScrollView;

import com.belrivel.phonerepairkt.pullrefresh.widget.OnPullRefreshListener;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullRefreshLayout;

class SecondRefreshListener implements OnPullRefreshListener<ScrollView> {
	final TiYanCenterActivity activity;

	SecondRefreshListener(TiYanCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		// currentTab is set before the post, so it already holds 1 when loadTask runs.
		activity.currentTab = 1;
		activity.handler.post(activity.loadTask);
	}

	@Override
	public void onPullUp(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		// Pull-up does the same as pull-down, so this list has no paging.
		activity.currentTab = 1;
		activity.handler.post(activity.loadTask);
	}
}
