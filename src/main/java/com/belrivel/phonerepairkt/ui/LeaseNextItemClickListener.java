/*
 * Writes the name picked in the dialog built by LeaseNextItemsCallback into LeaseNextActivity's
 * timeText and turns it black, replacing the hint color. which indexes the same array the dialog
 * shows.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;

import com.belrivel.phonerepairkt.R;

// 选择项目事件监听器
class LeaseNextItemClickListener implements DialogInterface.OnClickListener {
	final LeaseNextItemsCallback callback;
	private final String[] items;

	LeaseNextItemClickListener(LeaseNextItemsCallback callback, String[] items) {
		this.callback = callback;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.timeText.setText(items[which]);
		callback.activity.timeText.setTextColor(callback.activity.getResources().getColor(
				R.color.black));
	}

}
