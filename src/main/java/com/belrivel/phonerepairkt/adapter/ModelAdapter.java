/*
 * Shows a pick list of Brand objects with one title per row, used for brands, models and similar
 * choices. It shares the list_model_item layout with FaultListAdapter. getItem returns the Brand
 * itself, so a click handler can cast it back and read the id or other fields.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.bean.Brand;

import java.util.ArrayList;

/**
 * 品牌、型号等选择列表：每行显示名称
 */
public class ModelAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Brand> brands;

	public ModelAdapter(Context context, ArrayList<Brand> brands) {
		this.context = context;
		this.brands = brands;
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_model_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_model_name)).setText(brands.get(position).getBr_title());
		return convertView;
	}
}
