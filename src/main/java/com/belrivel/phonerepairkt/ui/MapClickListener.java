/*
 * Stores the tapped point as latLng and then calls markCurrentPoint, the same two steps
 * ForwardGeocodeListener takes for a geocoded place.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

// 点击地图：标记该点并解析其地址
class MapClickListener implements BaiduMap.OnMapClickListener {
	final SelectAddressMapActivity activity;

	MapClickListener(SelectAddressMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		activity.latLng = point;
		activity.markCurrentPoint();
	}
}
