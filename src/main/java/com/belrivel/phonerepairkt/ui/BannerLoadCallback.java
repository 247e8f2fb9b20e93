/*
 * Collects the picurl of every row of the JSON "result" array, in order, and passes all the URLs
 * to the banner in a single call.
 */
package com.belrivel.phonerepairkt.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the shop's banner pictures ("picurl" of each row of "result").
 */
class BannerLoadCallback extends RequestCallBack<String> {
	final ShopActivity activity;

	BannerLoadCallback(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONArray result = new JSONObject(response.result).optJSONArray("result");
			// A missing or empty array leaves the banner untouched. A row that is not an object
			// throws JSONException, which is logged, and the whole set is dropped.
			if (result != null && result.length() > 0) {
				String[] urls = new String[result.length()];
				for (int i = 0; i < urls.length; i++) {
					urls[i] = result.getJSONObject(i).optString("picurl");
				}
				activity.banner.setImagesUrl(urls);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
