/*
 * Shows the user's sign-in calendar under a standard title bar with a back button. initViews
 * creates an ApiClient and requests sign-in data for MyApplication.userId, shows the calendar's
 * current year and month, and passes calendar clicks and month changes to listener classes
 * constructed with this activity. initData then sets response listeners on the same client.
 * selectedDate and signedDates hold date strings of the year-month-day form.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.view.KCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户签到
 *
 */
@SuppressLint("NewApi")
public class MySignInActivity extends BaseActivity implements OnClickListener {

	private Context context;
	private RelativeLayout backLayout; // 返回
	private ImageView titleImage; // 头像
	private ImageView shareImage; // 分享图片
	private TextView titleText; // 标题

	TextView pageTitle;

	ApiClient signInApi;

	TextView monthText;
	KCalendar calendar;

	String lastSignDate;
	String selectedDate = null;
	List<String> signedDates = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysignin);
		context = this;

		initViews();
		initData();
		setListeners();
		initExtras();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);

		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.tab_signin);

		signInApi = new ApiClient(context);
		signInApi.requestSignIn(String.valueOf(MyApplication.userId));

		pageTitle = (TextView) findViewById(R.id.tv_title);

		monthText = (TextView) findViewById(R.id.popupwindow_calendar_month);
		calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);
		// 获取当前日期
		monthText.setText(calendar.getCalendarYear() + "年"
				+ calendar.getCalendarMonth() + "月");

		// 设置选中日期
		if (selectedDate != null) {

			int year = Integer.parseInt(selectedDate.substring(0,
					selectedDate.indexOf("-")));
			int month = Integer.parseInt(selectedDate.substring(
					selectedDate.indexOf("-") + 1,
					selectedDate.lastIndexOf("-")));

			monthText.setText(year + "年" + month + "月");
			// The calendar jumps to the parsed month, and the selected day is marked with the
			// focused background.
			calendar.showCalendar(year, month);
			calendar.setDateBackground(selectedDate, R.drawable.calendar_date_focused);
		}

		// Taps on a day and month navigation are handled outside this class, through listeners
		// that receive this activity.
		calendar.setOnCalendarClickListener(new CalendarClickListener(this));
		calendar.setOnCalendarDateChangedListener(new CalendarDateChangedListener(this));
	}

	private void initData() {
		signInApi.setResponseListener(new SignInLoadCallback(this));
		signInApi.setResponseListener(new SignedDatesCallback(this));
	}

	private void setListeners() {
		backLayout.setOnClickListener(this);
	}

	private void initExtras() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}

}
