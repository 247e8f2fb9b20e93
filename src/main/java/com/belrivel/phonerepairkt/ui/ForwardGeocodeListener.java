/*
 * Handles geocoder results for SelectAddressMapActivity. A successful forward result becomes
 * latLng and is marked; failed forward results and all reverse results go to the activity's own
 * handlers.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

// 所选城市的地理编码结果：移到该点并标记
class ForwardGeocodeListener implements OnGetGeoCoderResultListener {
	final SelectAddressMapActivity activity;

	ForwardGeocodeListener(SelectAddressMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result or an error code leaves latLng unchanged, and the result, even when null,
		// is passed on as it is.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			activity.onGetGeoCodeResult(result);
			return;
		}
		activity.latLng = result.getLocation();
		activity.markCurrentPoint();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		activity.onGetReverseGeoCodeResult(result);
	}
}
