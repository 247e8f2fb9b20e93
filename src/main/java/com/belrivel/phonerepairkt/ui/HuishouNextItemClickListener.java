package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;

import com.belrivel.phonerepairkt.R;

// 选择项目事件监听器
class HuishouNextItemClickListener implements DialogInterface.OnClickListener {
	final HuishouNextItemsCallback callback;
	private final String[] items;

	HuishouNextItemClickListener(HuishouNextItemsCallback callback, String[] items) {
		this.callback = callback;
		this.items = items;
	}

	/**
	 * Puts the picked time into tv_time and turns it black so it no longer looks like a hint.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.tv_time.setText(items[which]);
		callback.activity.tv_time.setTextColor(callback.activity.getResources().getColor(
				R.color.black));
	}

}
