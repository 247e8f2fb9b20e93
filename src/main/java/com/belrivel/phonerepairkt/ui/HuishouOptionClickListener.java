/*
 * Applies a choice from HuishouZhihuanActivity's option dialogs. The picked label goes into the
 * given TextView in black, and the type tag decides which index and key are stored. Picking an
 * earlier level puts every later level back to its hint text and hint color: capacity clears
 * color, version and year; color clears version and year; version clears year. This way no later
 * choice made under the old value stays shown.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

// 选择项目事件监听器
class HuishouOptionClickListener implements DialogInterface.OnClickListener {
	private final TextView textView;
	private final String[] items;
	final HuishouZhihuanActivity activity;
	private final String type;

	HuishouOptionClickListener(HuishouZhihuanActivity activity, TextView textView,
			String[] items, String type) {
		this.activity = activity;
		this.textView = textView;
		this.items = items;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With a tag matching none of the branches below, only this text update happens.
		textView.setText(items[which]);
		textView.setTextColor(activity.getResources().getColor(R.color.black));
		// The type level stores only the index and reads no key from itemMaps.
		if (type.equals("type")) {
			activity.brandIndex = which;
		} else if (type.equals("memorys")) {
			activity.capacityIndex = which;
			// itemMaps holds the list HuishouOptionsCallback loaded for this dialog, so which maps
			// to the same entry. For example, which 1 stores the key of the second map.
			activity.memoryKey = activity.itemMaps.get(which).get("key");
			activity.colorText.setText("颜色");
			activity.versionText.setText("版本");
			activity.yearText.setText("年限");
			activity.colorText.setTextColor(activity.getResources().getColor(
					R.color.common_textColorHint));
			activity.versionText.setTextColor(activity.getResources().getColor(
					R.color.common_textColorHint));
			activity.yearText.setTextColor(activity.getResources().getColor(
					R.color.common_textColorHint));
		} else if (type.equals("colors")) {
			activity.colorIndex = which;
			activity.colorCode = activity.itemMaps.get(which).get("key");
			activity.versionText.setText("版本");
			activity.yearText.setText("年限");
			activity.versionText.setTextColor(activity.getResources().getColor(
					R.color.common_textColorHint));
			activity.yearText.setTextColor(activity.getResources().getColor(
					R.color.common_textColorHint));
		} else if (type.equals("versions")) {
			activity.versionIndex = which;
			// The version key is stored in colorId, and the year key below is stored in
			// colorSubId.
			activity.colorId = activity.itemMaps.get(which).get("key");
			activity.yearText.setText("年限");
			activity.yearText.setTextColor(activity.getResources().getColor(
					R.color.common_textColorHint));
		} else if (type.equals("years")) {
			activity.yearIndex = which;
			activity.colorSubId = activity.itemMaps.get(which).get("key");
		}
	}

}
