package com.belrivel.phonerepairkt.ui;

import android.widget.ScrollView;

import com.belrivel.phonerepairkt.pullrefresh.widget.OnPullRefreshListener;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullRefreshLayout;
import com.belrivel.phonerepairkt.util.ToastUtils;

/**
 * Pull-up loads the next page of goods while there are more; pull-down is off on the shop home.
 */
class ShopRefreshListener implements OnPullRefreshListener<ScrollView> {
	final ShopActivity activity;

	ShopRefreshListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown(PullRefreshLayout<ScrollView> layout) {
		activity.refreshScrollView.onPullDownRefreshComplete();
	}

	@Override
	public void onPullUp(PullRefreshLayout<ScrollView> layout) {
		if (activity.hasMoreData) {
			activity.pageIndex++;
			activity.dataManager.loadShopList();
		} else {
			activity.refreshScrollView.onPullUpRefreshComplete();
			ToastUtils.showToast(activity, "已加载至最后页！");
		}
	}
}
