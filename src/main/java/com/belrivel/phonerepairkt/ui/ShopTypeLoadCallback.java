/*
 * Fills the category grid from a loaded list.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

/**
 * Fills the shop's category grid.
 */
class ShopTypeLoadCallback implements BrandListCallback {
	final ShopActivity activity;

	ShopTypeLoadCallback(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		// Clearing first means a repeated load replaces the rows instead of appending duplicates,
		// and an empty list leaves typeList empty.
		activity.typeList.clear();
		activity.typeList.addAll(list);
		activity.typeAdapter.notifyDataSetChanged();
	}
}
