/*
 * Receives the lease option list for LeaseActivity. When the list has an entry, it launches the
 * prepared launchIntent carrying the first entry's c_id, yajin and zujin, plus the Rent object as
 * the serializable "rent" extra. Later entries are not used. A null or empty list is still stored
 * but starts nothing.
 */
package com.belrivel.phonerepairkt.ui;

import android.os.Bundle;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class LeaseCallback implements BrandListCallback {
	final LeaseActivity activity;

	LeaseCallback(LeaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> lists) {
		activity.options = lists;
		String cId;
		String yajin; // 押金
		String zujin; // 租金
		if (activity.options != null && activity.options.size() > 0){
			cId = activity.options.get(0).get("c_id");
			yajin = activity.options.get(0).get("yajin"); // 押金
			zujin = activity.options.get(0).get("zujin"); // 租金
			
			// 跳转到下一个租赁页面：submitForm 已填好 Rent 并准备好 launchIntent
			activity.launchIntent.putExtra("c_id", cId);
			activity.launchIntent.putExtra("yajin", yajin);
			activity.launchIntent.putExtra("zujin", zujin);
			
			Bundle bundle = new Bundle();
	        bundle.putSerializable("rent", activity.rent);
	        activity.launchIntent.putExtras(bundle);
	        
			// Request code 100 is what LeaseActivity receives in onActivityResult when the next
			// screen returns.
			activity.startActivityForResult(activity.launchIntent, 100);
		}
	}
}
