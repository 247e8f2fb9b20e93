/*
 * Wires both pull gestures on the claimable gift list to the activity's shared secondPageRunnable,
 * which is posted to the handler rather than run inline.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.ScrollView;

import com.belrivel.phonerepairkt.pullrefresh.widget.OnPullRefreshListener;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullRefreshLayout;

/**
 * 下拉、上拉都重新加载整个列表
 */
class SecondPullRefreshListener implements OnPullRefreshListener<ScrollView> {

	final MyGiftCertificatesActivity activity;

	SecondPullRefreshListener(MyGiftCertificatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		activity.handler.post(activity.secondPageRunnable);
	}

	@Override
	public void onPullUp(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		// SecondPageLoadCallback ends both refresh states, so either gesture's indicator stops
		// when the list arrives.
		activity.handler.post(activity.secondPageRunnable);
	}
}
