/*
 * Stores the loaded address records on MyAddressActivity and shows them in its list view through a
 * new PlaceAdapter built with the activity's dataManager. Each load replaces the adapter.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.PlaceAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class MyAddressListCallback implements BrandListCallback {
	final MyAddressActivity activity;

	MyAddressListCallback(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> lists) {
		activity.addressList = lists;
		activity.addressAdapter = new PlaceAdapter(activity.context, activity.addressList, activity.dataManager);
		activity.addressListView.setAdapter(activity.addressAdapter);
	}
}
