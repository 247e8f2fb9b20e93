/*
 * Stores a location fix in NavigationMapActivity's static fields in three forms: currentLocation,
 * two doubles and their String.valueOf texts. It then tries to set up navigation.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

// 导航页定位回调：记下起点，初始化导航
class NavigationLocationListener implements BDLocationListener {
	final NavigationMapActivity activity;

	NavigationLocationListener(NavigationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		NavigationMapActivity.currentLocation.setLatitude(location.getLatitude());
		NavigationMapActivity.currentLocation.setLongitude(location.getLongitude());
		NavigationMapActivity.currentLocation.setRadius(location.getRadius());
		NavigationMapActivity.currentLatitude = location.getLatitude();
		NavigationMapActivity.currentLongitude = location.getLongitude();
		NavigationMapActivity.latitudeText = String.valueOf(location.getLatitude());
		NavigationMapActivity.longitudeText = String.valueOf(location.getLongitude());
		// initBaiduNavi runs only when createNaviDir returns true. On false the fields are still
		// updated but setup stops, and each fix repeats these steps.
		if (activity.createNaviDir()) {
			activity.initBaiduNavi();
		}
	}
}
