/*
 * Saves the signed-in day strings, marks each one on the calendar and tracks the latest.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.SignDaysListener;

import java.util.List;

// 已签到的日期：在日历上标出
class SignedDatesCallback implements SignDaysListener {
	final MySignInActivity activity;

	SignedDatesCallback(MySignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSignDays(List<String> days) {
		activity.signedDates = days;
		for (String day : days) {
			activity.calendar.setDateBackground(day, R.drawable.calendar_date_focused);
			// The latest day is chosen by string comparison, which matches date order only when
			// every day uses one zero-padded format. lastSignDate is never reset here, so it keeps
			// the maximum across calls.
			if (activity.lastSignDate == null || day.compareTo(activity.lastSignDate) > 0) {
				activity.lastSignDate = day;
			}
		}
	}
}
