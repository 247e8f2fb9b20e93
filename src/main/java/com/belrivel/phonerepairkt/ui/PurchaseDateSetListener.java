/*
 * Writes the date picked in the dialog into the appliance screen's shared calendar, then has the
 * screen redraw its date.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

// 购买日期设置事件监听器
class PurchaseDateSetListener implements DatePickerDialog.OnDateSetListener {
	final AddJiadianActivity activity;

	PurchaseDateSetListener(AddJiadianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		// monthOfYear is 0-based like Calendar.MONTH, so it is stored unchanged: March arrives as
		// 2.
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.setTodayDate();
	}
}
