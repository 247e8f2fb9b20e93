/*
 * Writes a location fix, including city and district, into SelectAddressMapActivity's static
 * fields and shared currentLocation. It then shows the location and binds the activity's
 * listeners.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

// 地址选择页定位回调：记下当前位置，显示地图与地址，绑定事件
class MapLocationListener implements BDLocationListener {
	final SelectAddressMapActivity activity;

	MapLocationListener(SelectAddressMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		SelectAddressMapActivity.latitude = location.getLatitude();
		SelectAddressMapActivity.longitude = location.getLongitude();
		SelectAddressMapActivity.city = location.getCity();
		SelectAddressMapActivity.district = location.getDistrict();
		SelectAddressMapActivity.currentLocation.setLatitude(location.getLatitude());
		SelectAddressMapActivity.currentLocation.setLongitude(location.getLongitude());
		SelectAddressMapActivity.currentLocation.setRadius(location.getRadius());
		// showLocation also receives the fix object itself; both calls repeat for each fix
		// delivered here.
		activity.showLocation(location);
		activity.bindListeners();
	}
}
