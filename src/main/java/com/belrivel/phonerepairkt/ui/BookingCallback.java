/*
 * Receives the bookable time rows and shows their "time" values in a list dialog, and also acts as
 * that dialog's click listener. The items field links the two roles: it is filled before the
 * dialog opens and indexed by which when an entry is picked.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.util.List;
import java.util.Map;

// 可预约时间段：弹框选择，写入当前页签的预约时间
class BookingCallback implements BrandListCallback, DialogInterface.OnClickListener {
	final PhoneWeixiuActivity activity;
	private String[] items;

	BookingCallback(PhoneWeixiuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		// An empty list means no slot is left on that date, so only a toast is shown and no dialog
		// opens.
		if (list.isEmpty()) {
			ToastUtils.showToast(activity.context, "该日期已无可预约时间，请重新选择预约日期");
			return;
		}
		items = new String[list.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = list.get(i).get("time");
		}
		new AlertDialog.Builder(activity.context).setItems(items, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A selectedTab of 1 writes to wlphTimeText; every other value writes to smfwTimeText.
		TextView timeText = activity.selectedTab == 1 ? activity.wlphTimeText : activity.smfwTimeText;
		timeText.setText(items[which]);
		// The text turns black once a real time replaces the placeholder.
		timeText.setTextColor(Color.parseColor("#000000"));
	}
}
