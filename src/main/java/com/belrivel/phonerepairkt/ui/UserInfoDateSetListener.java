/*
 * Copies the picked birth date into the activity's calendar and asks the activity to redraw the
 * birthday.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

// 出生日期设置监听器
class UserInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
	final MyUpdateUserInfoActivity activity;

	UserInfoDateSetListener(MyUpdateUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		// DatePicker months are zero-based, like Calendar.MONTH, so March arrives as 2 and is
		// stored unchanged.
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.showBirthday();
	}
}
