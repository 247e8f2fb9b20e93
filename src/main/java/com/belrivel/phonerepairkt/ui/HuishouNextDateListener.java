package com.belrivel.phonerepairkt.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

// 日期设置事件监听器
class HuishouNextDateListener implements DatePickerDialog.OnDateSetListener {
	final HuishouZhihuanNextActivity activity;

	HuishouNextDateListener(HuishouZhihuanNextActivity activity) {
		this.activity = activity;
	}

	/**
	 * Copies the picked date into the activity's calendar, then calls updateDate. monthOfYear
	 * is zero-based, like Calendar.MONTH.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.updateDate();
	}
}
