package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;

import com.belrivel.phonerepairkt.R;

class AddJiadianItemClickListener implements DialogInterface.OnClickListener {
	final AddJiadianHandler listener;
	private final String[] items;

	AddJiadianItemClickListener(AddJiadianHandler listener, String[] items) {
		this.listener = listener;
		this.items = items;
	}

	/**
	 * Writes the picked brand name into brandText and switches it from hint color to black. which
	 * indexes the array shown.
	 */
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		listener.activity.brandText.setText(items[which]);
		listener.activity.brandText.setTextColor(listener.activity.getResources()
				.getColor(R.color.black));
	}
}
