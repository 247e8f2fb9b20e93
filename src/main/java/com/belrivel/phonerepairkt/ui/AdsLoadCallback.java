/*
 * HTTP callback that parses the JSON reply and uses FinalBitmap to load the picurl of the first
 * row of "result" into the shop's list title image.
 */
package com.belrivel.phonerepairkt.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the ad picture above the shop's goods grid (first row of "result").
 */
class AdsLoadCallback extends RequestCallBack<String> {
	final ShopActivity activity;

	AdsLoadCallback(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONArray result = new JSONObject(response.result).optJSONArray("result");
			// A missing or empty array leaves the image as it was, and malformed JSON is only
			// logged.
			if (result != null && result.length() > 0) {
				FinalBitmap.create(activity).display(activity.ivListTitle, result.getJSONObject(0).optString("picurl"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
