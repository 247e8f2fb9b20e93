/*
 * Writes a location fix into BusinessMapActivity's static fields and shared currentLocation, then
 * builds the map view and binds its listeners.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

// 店铺地图定位回调：记下当前位置和省市，显示地图，绑定事件
class LocationListener implements BDLocationListener {
	final BusinessMapActivity activity;

	LocationListener(BusinessMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		BusinessMapActivity.latitude = location.getLatitude();
		BusinessMapActivity.longitude = location.getLongitude();
		BusinessMapActivity.province = location.getProvince();
		BusinessMapActivity.city = location.getCity();
		BusinessMapActivity.currentLocation.setLatitude(location.getLatitude());
		BusinessMapActivity.currentLocation.setLongitude(location.getLongitude());
		BusinessMapActivity.currentLocation.setRadius(location.getRadius());
		// These calls run only after the fields are written, and they run again on each fix
		// delivered to this listener.
		activity.initView();
		activity.bindListeners();
	}
}
