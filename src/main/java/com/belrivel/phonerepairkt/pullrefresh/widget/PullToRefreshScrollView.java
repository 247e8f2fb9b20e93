/*
 * ScrollView version of the pull layout; the base class asks it for the content view and for the
 * top and bottom checks. Scroll changes are forwarded to onScrolled so that loading on reaching
 * the bottom can fire.
 */
package com.belrivel.phonerepairkt.pullrefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的ScrollView
 */
public class PullToRefreshScrollView extends PullRefreshLayout<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		ScrollView scrollView = new ScrollView(context);
		// View.setOnScrollChangeListener requires API level 23 or later.
		scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
				onScrolled();
			}
		});
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		// The view is at the bottom when scrollY plus the viewport height reaches the child's
		// height, for example 600 + 800 >= 1400. An empty ScrollView counts as being at the
		// bottom.
		return content == null || scrollView.getScrollY() + scrollView.getHeight() >= content.getHeight();
	}
}
