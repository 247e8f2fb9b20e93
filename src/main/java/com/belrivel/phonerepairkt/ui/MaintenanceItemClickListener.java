package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;

import com.belrivel.phonerepairkt.R;

// 选择项目事件监听器
class MaintenanceItemClickListener implements DialogInterface.OnClickListener {
	final MaintenanceItemsCallback listener;
	private final String[] items;

	MaintenanceItemClickListener(MaintenanceItemsCallback listener, String[] items) {
		this.listener = listener;
		this.items = items;
	}

	/**
	 * Puts the picked time into timeText and turns it black so it no longer looks like a hint.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.timeText.setText(items[which]);
		listener.activity.timeText.setTextColor(listener.activity.getResources().getColor(
				R.color.black));
	}
}
