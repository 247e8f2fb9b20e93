/*
 * Answers the nearby-shop GET that GeocodeCallback sends. If the reply's "message" is "1", each
 * "result" entry becomes a marker carrying the bundle MarkerClickListener reads; any other reply
 * shows its "msg".
 */
package com.belrivel.phonerepairkt.ui;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

// 附近店铺：每家店在地图上一个标记，标记带店铺编号、名称、地址
class NearbyShopsCallback extends RequestCallBack<String> {
	final BusinessMapActivity activity;

	NearbyShopsCallback(BusinessMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			// optString gives "" for a missing "message", so such a reply counts as a failure. The
			// toast falls back to a fixed text when "msg" is absent.
			if (!"1".equals(json.optString("message"))) {
				ToastUtils.showToast(activity, json.optString("msg", "附近没有店铺"));
				return;
			}
			// A missing array or field throws, and the catch then ends the loop, so shops before
			// the bad entry keep their markers.
			JSONArray stores = json.getJSONArray("result");
			for (int i = 0; i < stores.length(); i++) {
				JSONObject store = stores.getJSONObject(i);
				Bundle info = new Bundle();
				info.putString("id", store.getString("b_id"));
				info.putString("name", store.getString("b_name"));
				info.putString("address", store.getString("b_dizhi"));
				// b_wd is taken as latitude and b_jd as longitude.
				activity.baiduMap.addOverlay(new MarkerOptions()
						.position(new LatLng(store.getDouble("b_wd"), store.getDouble("b_jd")))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_remarks)).extraInfo(info));
			}
		} catch (Exception e) {
			// Parse errors are only logged; no toast is shown.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(activity, "网络连接异常，请检查网络连接");
	}
}
