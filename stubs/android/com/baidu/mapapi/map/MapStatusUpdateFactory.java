// Stand-in for the Baidu map SDK's factory of view changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate zoomBy(float amount) {
		return new MapStatusUpdate(amount, null);
	}

	public static MapStatusUpdate newLatLng(LatLng center) {
		return new MapStatusUpdate(0, center);
	}
}
