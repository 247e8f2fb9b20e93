package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

class AddJiadianItemClickListener implements DialogInterface.OnClickListener {
	final AddJiadianHandler handler;
	private final String[] items;

	AddJiadianItemClickListener(AddJiadianHandler handler, String[] items) {
		this.handler = handler;
		this.items = items;
	}

	/**
	 * Writes the picked name into the field of the level shown (品类, 品牌 or 型号) and switches it
	 * from hint color to black; a picked 品类 or 品牌 keeps its id for the next level's list. which
	 * indexes the array shown.
	 */
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		AddJiadianActivity activity = handler.activity;
		TextView text = activity.modelText;
		if (activity.level == 1) {
			text = activity.typeText;
			activity.typeId = activity.brands.get(which).getBr_id();
		} else if (activity.level == 2) {
			text = activity.brandText;
			activity.brandId = activity.brands.get(which).getBr_id();
		}
		text.setText(items[which]);
		text.setTextColor(activity.getResources()
				.getColor(R.color.black));
	}
}
