/*
 * Shows the calendar's year and month in the title; the month has no zero padding, so May shows as
 * 5月.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.view.KCalendar;

// 切换月份：更新标题中的年月
class CalendarDateChangedListener implements KCalendar.OnCalendarDateChangedListener {
	final MySignInActivity activity;

	CalendarDateChangedListener(MySignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCalendarDateChanged(int year, int month) {
		activity.monthText.setText(year + "年" + month + "月");
	}
}
