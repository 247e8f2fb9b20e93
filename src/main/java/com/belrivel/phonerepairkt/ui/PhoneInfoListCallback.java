/*
 * Merges each loaded page of news into the shared list, then posts a runnable that refreshes the
 * list view.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.util.List;
import java.util.Map;

// 一页资讯：第一页替换列表，以后各页接在后面
class PhoneInfoListCallback implements BrandListCallback {
	final PhoneInformationActivity activity;

	PhoneInfoListCallback(PhoneInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		if (activity.page == 1) {
			activity.newsList.clear();
		} else if (list.isEmpty()) {
			activity.page--;
			ToastUtils.showToast(activity.context, "已加载至最后页！");
		}
		activity.newsList.addAll(list);
		activity.handler.post(new PhoneInfoUpdateRunnable(activity));
	}
}
