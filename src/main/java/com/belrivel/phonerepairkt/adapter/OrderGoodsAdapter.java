/*
 * Adds a spec-and-quantity line to the shop goods row. ShopListAdapter draws the title, price and
 * image, then this class sets tv_goods_num.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * An order's goods: the goods row plus its spec (guige) and count (num).
 */
public class OrderGoodsAdapter extends ShopListAdapter {

	public OrderGoodsAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The parent's binding runs first, so the inherited fields are filled before the extra
		// text is written.
		view = super.getView(position, view, parent);
		Map<String, String> goods = list.get(position);
		// A missing guige becomes an empty string, so with num "2" the line reads " ×2" rather
		// than "null ×2".
		String spec = goods.get("guige") == null ? "" : goods.get("guige");
		((TextView) view.findViewById(com.belrivel.phonerepairkt.R.id.tv_goods_num)).setText(spec + " ×" + goods.get("num"));
		return view;
	}
}
