/*
 * Month-view calendar built in code: a header row of weekday names starting on Sunday, then a 6 by
 * 7 grid of day cells. showCalendar fills the grid for one month and gives each day cell its
 * "yyyy-MM-dd" string as a tag, plus any background stored for that string; setDateBackground
 * stores a background and redraws. A horizontal fling moves one month, and tapping a day cell
 * reports its row, column and tag. The fling handler and the redraw both read the shown year and
 * month from shared fields.
 */
package com.belrivel.phonerepairkt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：星期一行加6行7列日期，左右滑动切换月份，日期格的tag为"yyyy-MM-dd"，可设置日期背景
 */
public class KCalendar extends LinearLayout {

	/** 点击日期 */
	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	/** 切换月份，month为1-12 */
	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	/**
	 * 42 cells cover any month, since at most 6 leading blanks plus 31 days need only 37.
	 */
	private final TextView[][] cells = new TextView[6][7];
	/**
	 * Keys must match showCalendar's zero-padded format exactly. A later call for the same date
	 * replaces the earlier resource.
	 */
	private final Map<String, Integer> dateBackgrounds = new HashMap<String, Integer>();
	private int calendarYear;
	private int calendarMonth;
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;
	private GestureDetector gestureDetector;

	public KCalendar(Context context) {
		this(context, null);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Calling row with null builds the weekday labels without storing them or attaching click
		// listeners.
		addView(row(null, -1));
		for (int r = 0; r < 6; r++) {
			addView(row(cells[r], r));
		}
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings that are mostly vertical are ignored, so they are not taken as month
				// changes.
				if (Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				// A leftward fling (negative velocity) moves forward. The month may leave 1 to 12
				// here: 13 moves the year up and 0 moves it down. (month + 11) % 12 + 1 then wraps
				// 13 to 1 and 0 to 12, while 5 stays 5.
				int month = calendarMonth + (velocityX < 0 ? 1 : -1);
				int year = calendarYear + (month > 12 ? 1 : month < 1 ? -1 : 0);
				showCalendar(year, (month + 11) % 12 + 1);
				if (onCalendarDateChangedListener != null) {
					// Reports the fields showCalendar has just set, so the listener receives the
					// wrapped month.
					onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
				}
				return true;
			}
		});
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to match showCalendar's 1 to 12 range.
		showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
	}

	private LinearLayout row(TextView[] rowCells, final int r) {
		LinearLayout line = new LinearLayout(getContext());
		for (int c = 0; c < 7; c++) {
			TextView cell = new TextView(getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 16, 0, 16);
			cell.setTextColor(Color.BLACK);
			// Width 0 with weight 1 splits each row into seven equal columns.
			line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			if (rowCells == null) {
				cell.setText(WEEK[c]);
				continue;
			}
			rowCells[c] = cell;
			// The row and column are captured in final variables so each listener reports its own
			// cell.
			final int col = c;
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blank cells carry a null tag, so taps outside the month are ignored.
					if (v.getTag() != null && onCalendarClickListener != null) {
						onCalendarClickListener.onCalendarClick(r, col, (String) v.getTag());
					}
				}
			});
		}
		return line;
	}

	/** 显示某年某月，month为1-12 */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar first = Calendar.getInstance();
		// Clearing drops the current time fields, so only the given year, month and day are set.
		first.clear();
		first.set(year, month - 1, 1);
		// DAY_OF_WEEK starts at SUNDAY = 1, so the offset is the number of blank cells before day
		// 1. A month starting on Wednesday gives 4 - 1 = 3, so cell 3 shows 1.
		int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < 42; i++) {
			TextView cell = cells[i / 7][i % 7];
			// Cells before the offset give day 0 or less, and cells past the month's length give
			// more than days; both become blank with a null tag.
			int day = i - offset + 1;
			String date = day >= 1 && day <= days ? String.format(Locale.US, "%04d-%02d-%02d", year, month, day) : null;
			cell.setText(date == null ? "" : String.valueOf(day));
			cell.setTag(date);
			Integer background = date == null ? null : dateBackgrounds.get(date);
			// Blank cells and dates with no stored background are reset to transparent, so a cell
			// that had a background in the previous month does not keep it.
			if (background == null) {
				cell.setBackgroundColor(Color.TRANSPARENT);
			} else {
				cell.setBackgroundResource(background);
			}
		}
	}

	/** 设置某日（"yyyy-MM-dd"）的背景 */
	public void setDateBackground(String date, int resId) {
		// Redraws at once, so the new background appears right away if the date falls in the month
		// on screen.
		dateBackgrounds.put(date, resId);
		showCalendar(calendarYear, calendarMonth);
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		onCalendarDateChangedListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector sees every event, but returning false leaves taps to the day cells.
		gestureDetector.onTouchEvent(ev);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of a gesture coming here when no cell takes it, so the
		// detector can see the whole fling.
		return true;
	}
}
