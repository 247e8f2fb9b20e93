/*
 * Replaces the chooser's rows with a loaded list and opens the selection dialog.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

/**
 * 店面列表回调：填入列表并弹出选择框
 */
class ShopListCallback implements BrandListCallback {
	final ChooseShopActivity activity;

	ShopListCallback(ChooseShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		// Clearing and refilling in place keeps the same shopList instance the dialog listener
		// reads. Unlike ShopProvinceCallback, an empty list shows no toast.
		activity.shopList.clear();
		activity.shopList.addAll(list);
		activity.showShopDialog();
	}
}
