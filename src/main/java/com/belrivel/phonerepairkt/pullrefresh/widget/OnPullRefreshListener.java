package com.belrivel.phonerepairkt.pullrefresh.widget;

import android.view.View;

/**
 * 下拉刷新、上拉加载的回调
 */
public interface OnPullRefreshListener<T extends View> {

	/** 下拉刷新 */
	void onPullDown(PullRefreshLayout<T> pullRefreshLayout);

	/** 上拉加载更多 */
	void onPullUp(PullRefreshLayout<T> pullRefreshLayout);
}
