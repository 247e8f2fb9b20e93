/*
 * Writes the chosen appointment time into timeText and turns it black so it reads as a picked
 * value.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

// 选择预约时间事件监听器
class TimeItemClickListener implements DialogInterface.OnClickListener {
	final TextView timeText;
	private final String[] items;

	TimeItemClickListener(TextView timeText, String[] items) {
		this.timeText = timeText;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes items, so the dialog must list this same array.
		timeText.setText(items[which]);
		timeText.setTextColor(timeText.getResources().getColor(R.color.black));
	}
}
