/*
 * Reads the id, name and address bundle that NearbyShopsCallback attaches to each shop marker. It
 * stores these on BusinessMapActivity and fills the activity's two text fields.
 */
package com.belrivel.phonerepairkt.ui;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

// 点击店铺标记：选中该店
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final BusinessMapActivity activity;

	MarkerClickListener(BusinessMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle info = marker.getExtraInfo();
		activity.storeId = info.getString("id");
		activity.storeName = info.getString("name");
		activity.storeAddress = info.getString("address");
		activity.storeNameEdit.setText(activity.storeName);
		activity.storeAddressEdit.setText(activity.storeAddress);
		// Returning true marks the click as handled.
		return true;
	}
}
