/*
 * Turns a loaded option list into the next selection dialog of HuishouZhihuanActivity. The list is
 * kept in itemMaps, and each map's value becomes a label. pendingPick picks the level: 2 fills
 * memoryOptions for capacityText, 3 colorOptions, 4 versionOptions and 5 yearOptions. Each level
 * has its own TextView and a tag that HuishouOptionClickListener matches. Any other pendingPick
 * only stores the list.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

// 加载项目数据
class HuishouOptionsCallback implements BrandListCallback {
	final HuishouZhihuanActivity activity;

	HuishouOptionsCallback(HuishouZhihuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> lists) {
		
		// This is stored before any dialog opens, because the click listener reads keys from
		// itemMaps at the same index as the labels built here.
		activity.itemMaps = lists;
		System.out.println("lists = " + activity.itemMaps.toString());
		
		if (activity.pendingPick == 2) {
			// The list is cleared before refilling so a repeated load shows only the new labels.
			// For example, three maps give a three-item dialog.
			activity.memoryOptions.clear();

			for (int i = 0; i < lists.size(); i++) {
				String value = activity.itemMaps.get(i).get("value");
				activity.memoryOptions.add(value);
			}
			activity.showItemDialog(activity.memoryOptions
					.toArray(new String[] {}), activity.capacityText,
					"memorys");
		} else if (activity.pendingPick == 3) {
			activity.colorOptions.clear();

			for (int i = 0; i < lists.size(); i++) {
				String value = activity.itemMaps.get(i).get("value");
				activity.colorOptions.add(value);
			}
			activity.showItemDialog(activity.colorOptions
					.toArray(new String[] {}), activity.colorText, "colors");
		} else if (activity.pendingPick == 4) {
			activity.versionOptions.clear();

			for (int i = 0; i < lists.size(); i++) {
				String value = activity.itemMaps.get(i).get("value");
				activity.versionOptions.add(value);
			}
			activity.showItemDialog(activity.versionOptions
					.toArray(new String[] {}), activity.versionText, "versions");
		} else if (activity.pendingPick == 5) {
			activity.yearOptions.clear();

			for (int i = 0; i < lists.size(); i++) {

				String value = activity.itemMaps.get(i).get("value");
				activity.yearOptions.add(value);
			}
			activity.showItemDialog(activity.yearOptions.toArray(new String[] {}), activity.yearText, "years");
		}
	
	}

}
