/*
 * Stops the refresh and load-more spinners of both trial-center lists whenever a result arrives,
 * success or not. Any message the request passes back is shown as a toast.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

class TiYanErrorCallback implements LoginCallback {
	final TiYanCenterActivity activity;

	TiYanErrorCallback(TiYanCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		activity.firstRefresh.stopRefresh();
		activity.firstRefresh.stopLoadMore();
		activity.secondRefresh.stopRefresh();
		activity.secondRefresh.stopLoadMore();
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(activity, message);
	}
}
