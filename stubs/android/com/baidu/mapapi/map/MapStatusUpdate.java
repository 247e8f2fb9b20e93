// Stand-in for the Baidu map SDK's change of the map's view: a zoom step or a new centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final float zoomBy;
	final LatLng center;

	MapStatusUpdate(float zoomBy, LatLng center) {
		this.zoomBy = zoomBy;
		this.center = center;
	}
}
