/*
 * Callback that delivers a list of date strings for the days already signed in.
 */
package com.belrivel.phonerepairkt.net.api;

import java.util.List;

/**
 * 已签到的日期（yyyy-MM-dd）
 */
public interface SignDaysListener {
	void onSignDays(List<String> days);
}
