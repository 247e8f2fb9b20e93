/*
 * Applies a choice from the cascading province, city and store dialog to the chooser's fields,
 * based on which level the dialog was opened for.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择框点击：按selectedLevel设置省、市或店面
 */
class ShopDialogClickListener implements DialogInterface.OnClickListener {
	private final String[] items;
	final ChooseShopActivity activity;

	ShopDialogClickListener(ChooseShopActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tapped index reads both shopList and items, so items must be built from shopList in
		// the same order.
		Map<String, String> row = activity.shopList.get(which);
		// Picking a province invalidates the levels below it: the city label goes back to its
		// placeholder, cityCode is cleared and the store label is emptied.
		if (activity.selectedLevel == 1) {
			activity.provinceText.setText(items[which]);
			activity.provinceCode = row.get("id");
			activity.cityText.setText("市");
			activity.cityCode = null;
			activity.placeText.setText("");
		} else if (activity.selectedLevel == 2) {
			activity.cityText.setText(items[which]);
			activity.cityCode = row.get("id");
			activity.placeText.setText("");
		} else if (activity.selectedLevel == 3) {
			activity.selectedIndex = which;
			// The row is copied, so a later clear of shopList while loading another level leaves
			// the chosen store's data intact.
			activity.extras = new HashMap<String, String>(row);
			activity.placeText.setText(items[which]);
			activity.addressText.setText(row.get("address"));
			activity.numberText.setText(row.get("tel"));
			activity.brandText.setText(row.get("brand"));
			activity.imageLoader.display(activity.mapView, row.get("picurl"));
		}
		// Every level, including an unknown one, closes the dialog.
		dialog.dismiss();
	}
}
