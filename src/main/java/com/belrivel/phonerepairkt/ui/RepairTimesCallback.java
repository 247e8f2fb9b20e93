/*
 * Turns the loaded time slots into a centered list dialog with no title, and sends the chosen slot
 * to TimeItemClickListener.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.belrivel.phonerepairkt.net.api.StringListCallback;

import java.util.List;

// 加载预约时间段，弹出选择框
class RepairTimesCallback implements StringListCallback {
	final RepairApplianceActivity activity;

	RepairTimesCallback(RepairApplianceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemsLoaded(List<String> times) {
		// The dialog rows and the click listener share items, so a picked index maps to the same
		// string.
		final String[] items = times.toArray(new String[] {});
		AlertDialog fuwuDialog = new AlertDialog.Builder(activity.context)
				.setItems(items, new TimeItemClickListener(activity.appointmentTimeText, items)).create();
		fuwuDialog.getWindow().setGravity(Gravity.CENTER);
		// Touching outside closes the dialog without a choice and leaves the appointment time
		// unchanged.
		fuwuDialog.setCanceledOnTouchOutside(true);
		fuwuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fuwuDialog.show();
	}
}
