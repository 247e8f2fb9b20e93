/*
 * Handles the menu opened by a long press on an appliance row. Choosing the first entry parses the
 * b_id of the record at the stored position as an int, asks for its deletion and then requests the
 * user's appliance list again.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.MyApplication;

// 删除家电事件监听器
class JiadianDeleteClickListener implements DialogInterface.OnClickListener {
	final JiadianItemLongClickListener listener;
	private final int position;

	JiadianDeleteClickListener(JiadianItemLongClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String[] alertItems = listener.activity.getResources().getStringArray(R.array.alertdialog_set_item);
		
		if (which == 0) {
			// If no records are loaded, the position has nothing to map to and the click does
			// nothing.
			if (listener.activity.records != null) {
				String bId = listener.activity.records.get(position).get("b_id");
				listener.activity.requester.deleteAppliance(Integer.parseInt(bId));
				listener.activity.requester.requestApplianceList(MyApplication.userId);
			}
		}
	}
}
