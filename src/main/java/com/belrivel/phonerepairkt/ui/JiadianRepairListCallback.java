/*
 * Keeps the loaded appliance records on JiadianRepairActivity and shows them through a new
 * ApplianceAdapter. The delete listener reads b_id from these records by list position.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.ApplianceAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

// 获取我的家电列表
class JiadianRepairListCallback implements BrandListCallback {
	final JiadianRepairActivity activity;

	JiadianRepairListCallback(JiadianRepairActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> lists) {
		activity.records = lists;
		activity.adapter = new ApplianceAdapter(activity.context, lists);
		activity.lvAppliance.setAdapter(activity.adapter);
		
	}
}
