/*
 * Shows the shop's category grid and opens a search of the category that is tapped. Each cell gets
 * this adapter as its click listener once, when it is inflated. The position tag, name and picture
 * are rewritten on every bind. onClick reads the tag to find the category and passes its id and
 * name to ShopSearchActivity.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.ui.ShopSearchActivity;

import net.tsz.afinal.FinalBitmap;

import java.util.List;
import java.util.Map;

/**
 * The shop's categories (id, name, picurl); a tap searches the category.
 */
public class ShopTypeAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final List<Map<String, String>> list;
	private final FinalBitmap imageLoader;

	public ShopTypeAdapter(Context context, List<Map<String, String>> list, ApiClient apiClient) {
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
			view = LayoutInflater.from(context).inflate(R.layout.list_shop_type_item, parent, false);
			// The listener is set only when a cell is first created. It stays correct after
			// recycling because onClick looks the row up from the tag, not from captured state.
			view.setOnClickListener(this);
		}
		// The tag must be rewritten on each bind; a reused cell would otherwise point at its old
		// position.
		view.setTag(position);
		((TextView) view.findViewById(R.id.tv_type_name)).setText(list.get(position).get("name"));
		imageLoader.display((ImageView) view.findViewById(R.id.iv_type_img), list.get(position).get("picurl"));
		return view;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> type = list.get((Integer) v.getTag());
		Intent intent = new Intent(context, ShopSearchActivity.class);
		intent.putExtra("id", type.get("id"));
		// The category name is sent as "type", alongside the category id.
		intent.putExtra("type", type.get("name"));
		context.startActivity(intent);
	}
}
