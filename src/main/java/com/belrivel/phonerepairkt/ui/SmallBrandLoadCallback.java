/*
 * Loads id, name and tel rows into the Brand list behind ModelAdapter. The activity's loading
 * dialog is shown when the request starts and closed on success or failure.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.ModelAdapter;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.bean.Brand;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 物流公司等列表：result中每行的id、name、tel
 */
class SmallBrandLoadCallback extends RequestCallBack<String> {
	private final ArrayList<Brand> list;
	private final ModelAdapter adapter;
	final BrandModelsActivity activity;

	SmallBrandLoadCallback(BrandModelsActivity activity, ArrayList<Brand> list, ModelAdapter adapter) {
		this.activity = activity;
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
		// The dialog is skipped while the activity is finishing.
		if (!activity.isFinishing()) {
			ApiUrls.showLoadingDialog(activity.loadingDialog);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// The dialog is dismissed before parsing, so a JSON error still closes it.
		ApiUrls.dismissLoadingDialog(activity.loadingDialog);
		try {
			JSONArray result = new JSONObject(response.result).optJSONArray("result");
			// Without a "result" array, the old list and the adapter stay untouched. A present
			// array, even an empty one, clears and rebuilds the list.
			if (result != null) {
				list.clear();
				for (int i = 0; i < result.length(); i++) {
					JSONObject row = result.getJSONObject(i);
					Brand brand = new Brand();
					brand.setBr_id(row.optString("id"));
					// Server fields are renamed into Brand: name becomes the title, while id and
					// tel keep their meaning.
					brand.setBr_title(row.optString("name"));
					brand.setBr_tel(row.optString("tel"));
					list.add(brand);
				}
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed request only closes the dialog and shows no message.
		ApiUrls.dismissLoadingDialog(activity.loadingDialog);
	}
}
