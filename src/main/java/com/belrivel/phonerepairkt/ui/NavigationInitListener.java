/*
 * Follows navigation engine start-up for NavigationMapActivity: start does nothing, success calls
 * startRouteNavigation and failure shows a toast. This listener therefore starts routing only
 * after a successful init.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 导航引擎初始化回调：成功后算路
class NavigationInitListener implements BaiduNaviManager.NaviInitListener {
	final NavigationMapActivity activity;

	NavigationInitListener(NavigationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void initStart() {
	}

	@Override
	public void initSuccess() {
		activity.startRouteNavigation();
	}

	@Override
	public void initFailed() {
		ToastUtils.showToast(activity.context, "导航引擎初始化失败");
	}
}
