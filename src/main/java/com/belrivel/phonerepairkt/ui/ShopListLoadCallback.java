package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.ShopListAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * Appends a page of goods to the shop's goods grid and ends the pull-up; an empty page means the
 * last page was reached.
 */
class ShopListLoadCallback implements BrandListCallback {
	final ShopActivity activity;

	ShopListLoadCallback(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		activity.refreshScrollView.onPullUpRefreshComplete();
		activity.updateRefreshTime();
		if (list.isEmpty()) {
			activity.hasMoreData = false;
			if (activity.pageIndex > 1) {
				ToastUtils.showToast(activity, "已加载至最后页！");
			}
			return;
		}
		activity.loadCount = list.size();
		activity.shopList.addAll(list);
		if (activity.shopListAdapter == null) {
			activity.shopListAdapter = new ShopListAdapter(activity, activity.shopList);
			activity.gvShopList.setAdapter(activity.shopListAdapter);
		} else {
			activity.shopListAdapter.notifyDataSetChanged();
		}
	}
}
