/*
 * Lists condition grades into list_quality_item rows. Each grade is a map whose b_name is the
 * grade title and whose b_jianjie is its description. A recycled row is fully rebound on each
 * call, and getItem returns the row map so a click handler can read the chosen grade.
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
 * 成色列表：成色名称及说明
 */
public class QualityAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> data;

	public QualityAdapter(Context context, List<Map<String, String>> data) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_quality_item, parent, false);
		}
		// Both texts are rewritten on every bind, so a recycled row never keeps the previous
		// grade's title or description.
		Map<String, String> item = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_choose_quality_title)).setText(item.get("b_name"));
		((TextView) convertView.findViewById(R.id.tv_choose_quality_content)).setText(item.get("b_jianjie"));
		return convertView;
	}
}
