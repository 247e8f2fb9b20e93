/*
 * Remembers every clicked date, and signs in only when that date equals today in the device's
 * default time zone. The string comparison only matches if the calendar passes dates in yyyy-MM-dd
 * form.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.view.KCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

// 点击日期：点今天即签到
class CalendarClickListener implements KCalendar.OnCalendarClickListener {
	final MySignInActivity activity;

	CalendarClickListener(MySignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCalendarClick(int row, int col, String dateFormat) {
		activity.selectedDate = dateFormat;
		if (dateFormat.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
			activity.signInApi.signIn(String.valueOf(MyApplication.userId), dateFormat);
		}
	}
}
