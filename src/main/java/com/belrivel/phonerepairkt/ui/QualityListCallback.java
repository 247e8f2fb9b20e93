/*
 * Each loaded quality list replaces the activity's dataList and gets a fresh adapter over that
 * same list, so the list view shows only the latest response.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.QualityAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

// 加载成色列表
class QualityListCallback implements BrandListCallback {
	final ChooseQualityActivity activity;

	QualityListCallback(ChooseQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		activity.dataList = list;
		activity.adapter = new QualityAdapter(activity, list);
		activity.listView.setAdapter(activity.adapter);
	}
}
