/*
 * Binds a list of appliance rows, each a map of string fields, to list rows that show the
 * category, brand, model and purchase date. getView reuses a recycled row when one is given and
 * refills its texts from the map at that position. On every bind it attaches one
 * ApplianceClickListener to the repair, care and tips buttons, and that listener reads the
 * adapter's shared data list when a button is clicked.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

import java.util.List;
import java.util.Map;

/**
 * 我的家电：每行显示品类、品牌、型号和购买日期，可预约维修、预约保养、查看保养常识
 */
public class ApplianceAdapter extends BaseAdapter {

	/**
	 * These fields are package-visible so that ApplianceClickListener can read the context and
	 * rows directly.
	 */
	Context context;
	List<Map<String, String>> data;

	public ApplianceAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_appliance_item, null);
		}
		// The name line joins t_cp, t_pp and t_xh with single spaces, so a missing key is printed
		// as "null".
		Map<String, String> row = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_appliance_name))
				.setText(row.get("t_cp") + " " + row.get("t_pp") + " " + row.get("t_xh"));
		((TextView) convertView.findViewById(R.id.tv_appliance_date)).setText("购买日期：" + row.get("t_riqi"));
		// A new listener holding this position is made on every bind. A recycled row would
		// otherwise keep the listener, and so the position, of the row it showed before.
		ApplianceClickListener listener = new ApplianceClickListener(this, position);
		convertView.findViewById(R.id.tv_appliance_repair).setOnClickListener(listener);
		convertView.findViewById(R.id.tv_appliance_care).setOnClickListener(listener);
		convertView.findViewById(R.id.tv_appliance_tips).setOnClickListener(listener);
		return convertView;
	}
}
