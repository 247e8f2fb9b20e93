/*
 * Binds goods maps (title, price, picurl) into grid cells and loads each picture through afinal's
 * FinalBitmap. The context and list fields are package-visible so that OrderGoodsAdapter and
 * SearchResultAdapter can reuse this binding and read the same rows. One image loader is created
 * per adapter, in the constructor.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

import net.tsz.afinal.FinalBitmap;

import java.util.List;
import java.util.Map;

/**
 * The shop home's goods grid (title, price, picurl).
 */
public class ShopListAdapter extends BaseAdapter {
	final Context context;
	final List<Map<String, String>> list;
	/**
	 * Created once per adapter and reused for every cell.
	 */
	private final FinalBitmap imageLoader;

	public ShopListAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		this.imageLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_shop_goods_item, parent, false);
		}
		Map<String, String> goods = list.get(position);
		((TextView) view.findViewById(R.id.tv_goods_title)).setText(goods.get("title"));
		((TextView) view.findViewById(R.id.tv_goods_price)).setText("￥" + goods.get("price"));
		// display is called on every bind so that a recycled cell is pointed at its new picture
		// URL.
		imageLoader.display((ImageView) view.findViewById(R.id.iv_goods_img), goods.get("picurl"));
		return view;
	}
}
