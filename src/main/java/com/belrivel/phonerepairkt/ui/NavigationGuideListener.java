/*
 * Implements the route guide manager's navigation listener so that the end of guidance finishes
 * the held NavigationMapActivity.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

// 诱导结束：关闭导航页
class NavigationGuideListener implements BNRouteGuideManager.OnNavigationListener {
	final NavigationMapActivity activity;

	NavigationGuideListener(NavigationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNaviGuideEnd() {
		activity.finish();
	}
}
