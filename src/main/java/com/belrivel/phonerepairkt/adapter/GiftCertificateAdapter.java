/*
 * Renders coupon rows, each a string map, into list_gift_certificate_item with the discount amount
 * behind a yuan sign, the name, and the minimum-spend rule. Rows are recycled, and each bind
 * rewrites all three texts so no text is left over from the row shown before.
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
 * 礼券列表：每行是 "id"、"c_id"、"b_name"、"money"（优惠金额）、"tiaojian"（满多少元可用）
 */
public class GiftCertificateAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> data;

	public GiftCertificateAdapter(Context context, List<Map<String, String>> data) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_gift_certificate_item, parent, false);
		}
		Map<String, String> gift = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_gift_money)).setText("￥" + gift.get("money"));
		((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(gift.get("b_name"));
		((TextView) convertView.findViewById(R.id.tv_gift_rule)).setText("满" + gift.get("tiaojian") + "元可用");
		return convertView;
	}
}
