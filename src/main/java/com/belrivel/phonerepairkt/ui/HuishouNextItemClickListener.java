package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;

import com.belrivel.phonerepairkt.R;

// 选择项目事件监听器
class HuishouNextItemClickListener implements DialogInterface.OnClickListener {
	final HuishouNextItemsCallback listener;
	private final String[] items;

	HuishouNextItemClickListener(HuishouNextItemsCallback listener, String[] items) {
		this.listener = listener;
		this.items = items;
	}

	/**
	 * Puts the picked time into tv_time and turns it black so it no longer looks like a hint.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.tv_time.setText(items[which]);
		listener.activity.tv_time.setTextColor(listener.activity.getResources().getColor(
				R.color.black));
	}

}
