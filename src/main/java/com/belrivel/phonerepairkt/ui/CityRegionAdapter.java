/*
 * List adapter that reads activity.regions on every call instead of holding its own copy.
 * Replacing that list and calling notifyDataSetChanged is enough to show a new level.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// 地区列表：当前级别的省、市或区县名称
class CityRegionAdapter extends BaseAdapter {
	final Context context;
	final CitySelectActivity activity;

	CityRegionAdapter(Context context, CitySelectActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.regions.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, which the cast below relies on;
			// recycled rows are reused without inflating again.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(activity.regions.get(position).getName());
		return convertView;
	}
}
