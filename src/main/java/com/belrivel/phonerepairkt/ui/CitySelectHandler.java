/*
 * Replaces activity.regions with each message's obj, which must be an ArrayList of MyRegion, then
 * refreshes the adapter. It runs on the looper of the thread that created the handler.
 */
package com.belrivel.phonerepairkt.ui;

import android.os.Handler;
import android.os.Message;

import com.belrivel.phonerepairkt.bean.MyRegion;

import java.util.ArrayList;

// 地区列表到达：显示在列表中
class CitySelectHandler extends Handler {
	final CitySelectActivity activity;

	CitySelectHandler(CitySelectActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.regions = (ArrayList<MyRegion>) msg.obj;
		activity.adapter.notifyDataSetChanged();
	}
}
