/*
 * Turns a loaded option list into display names for the picker row that asked for it. It refills
 * that row's name list and opens a picker dialog with the names, the row's text view and a field
 * name.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 加载新手机的容量、颜色、版本
class ModelListCallback implements BrandListCallback {
	final ReplacementActivity activity;

	ModelListCallback(ReplacementActivity activity) {
		this.activity = activity;
	}

	/**
	 * pickerType is the row that asked: 3 capacity, 4 colour, 5 version. The list is kept so
	 * PickerItemClickListener can map the picked index back to its "key".
	 */
	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		activity.brandList = list;
		// Any other pickerType still stores brandList but opens no dialog.
		if (activity.pickerType == 3) {
			show(list, activity.capacityList);
			activity.showPickerDialog(activity.capacityList.toArray(new String[] {}), activity.capacityText, "capacitys");
		} else if (activity.pickerType == 4) {
			show(list, activity.colorList);
			activity.showPickerDialog(activity.colorList.toArray(new String[] {}), activity.colorText, "colors");
		} else if (activity.pickerType == 5) {
			show(list, activity.versionList);
			activity.showPickerDialog(activity.versionList.toArray(new String[] {}), activity.versionText, "versions");
		}
	}

	/**
	 * Clears names, then adds each item's "value" in list order, so dialog index i is list entry
	 * i. An item without "value" adds null.
	 */
	private static void show(List<Map<String, String>> list, ArrayList<String> names) {
		names.clear();
		for (Map<String, String> item : list) {
			names.add(item.get("value"));
		}
	}
}
