/*
 * Turns a JSON response into string maps for the cascading chooser and then opens its dialog.
 * ShopCityCallback and ShopDistrictCallback inherit this class unchanged, so the province, city
 * and store lists all pass through it.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.util.RequestCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 省份列表：result中每行的各字段（id、name…）填入shopList后弹出选择框
 */
class ShopProvinceCallback implements RequestCallback {
	final ChooseShopActivity activity;

	ShopProvinceCallback(ChooseShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String jsonString) {
		try {
			// optJSONArray gives null when "result" is missing or is not an array; the loop
			// condition then stops at once and leaves shopList empty.
			JSONArray result = new JSONObject(jsonString).optJSONArray("result");
			activity.shopList.clear();
			for (int i = 0; result != null && i < result.length(); i++) {
				JSONObject row = result.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				for (Iterator<String> keys = row.keys(); keys.hasNext();) {
					String key = keys.next();
					// Every value is stored in its string form through optString, so numeric ids
					// arrive as text.
					map.put(key, row.optString(key));
				}
				activity.shopList.add(map);
			}
			if (activity.shopList.isEmpty()) {
				ToastUtils.showToast(activity, "暂无数据！");
			}
			// The dialog still opens after the empty-data toast.
			activity.showShopDialog();
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure is reported as a network timeout, and the dialog is not shown.
			onFailure();
		}
	}

	@Override
	public void onFailure() {
		ToastUtils.showToast(activity, "网络链接超时，请检查网络！");
	}
}
