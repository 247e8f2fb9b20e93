/*
 * Renders two kinds of rows into list_order_item: orders, recognized by a d_bianhao field, and
 * experience-centre entries that lack one. The title, info and time texts are each taken from
 * different keys depending on the row kind, so both kinds can share one list.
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
 * 订单列表（体验中心列表）：标题、订单号与状态（或简介）、时间
 */
public class RepairOrderAdapter extends BaseAdapter {

	/**
	 * Indexed by the numeric zt status string, from "0" for 未审核 to "5" for 已取消.
	 */
	private static final String[] STATUS = { "未审核", "待服务", "进行中", "待支付", "已完成", "已取消" };

	private Context context;
	private List<Map<String, String>> data;

	public RepairOrderAdapter(Context context, List<Map<String, String>> data) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_order_item, null);
		}
		Map<String, String> item = data.get(position);
		// Whether an order number is present decides the row kind for all three texts. For an
		// order with d_bianhao "A1" and zt "3", the info line reads "订单号：A1", a tab, then "待支付". A
		// row without d_bianhao shows b_name, b_jianjie and b_time instead.
		String orderNo = item.get("d_bianhao");
		((TextView) convertView.findViewById(R.id.tv_order_title)).setText(orderNo != null ? item.get("title") : item.get("b_name"));
		((TextView) convertView.findViewById(R.id.tv_order_info)).setText(orderNo != null
				? "订单号：" + orderNo + "\t" + STATUS[Integer.parseInt(item.get("zt"))] : item.get("b_jianjie"));
		((TextView) convertView.findViewById(R.id.tv_order_time)).setText(orderNo != null ? item.get("sjtime") : item.get("b_time"));
		return convertView;
	}
}
