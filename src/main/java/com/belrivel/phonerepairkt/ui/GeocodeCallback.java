/*
 * On a successful forward geocode, stores the place's coordinates in BusinessMapActivity's static
 * latitude and longitude and recentres the map there. It then sends a GET for nearby shops, and
 * NearbyShopsCallback turns the reply into markers; reverse results are ignored.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

// 所选城市的地理编码结果：移到该处并查找附近店铺
class GeocodeCallback implements OnGetGeoCoderResultListener {
	final BusinessMapActivity activity;

	GeocodeCallback(BusinessMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// A failure stops here, so the stored coordinates and the map keep their old state.
			ToastUtils.showToast(activity, "抱歉，未能找到结果");
			return;
		}
		BusinessMapActivity.latitude = result.getLocation().latitude;
		BusinessMapActivity.longitude = result.getLocation().longitude;
		// Clearing first removes the previous area's markers before the new shops arrive.
		activity.baiduMap.clear();
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		// The URL is built from the static fields just written, so the search centres on the new
		// point.
		new HttpUtils().send(HttpRequest.HttpMethod.GET,
				ApiUrls.locationUrl(BusinessMapActivity.latitude, BusinessMapActivity.longitude), new NearbyShopsCallback(activity));
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
}
