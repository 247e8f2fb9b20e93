/*
 * Shows goods search results as shop rows, capped at shownCount, and opens the detail screen of
 * the good that is tapped. Each bound row carries its position as a tag, and the single click
 * handler for the adapter reads that tag to find the row's id.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.phonerepairkt.ui.ShopGoodInformationActivity;

import java.util.List;
import java.util.Map;

/**
 * Search results, at most shownCount of them; a tap opens the good's detail.
 */
public class SearchResultAdapter extends ShopListAdapter implements View.OnClickListener {
	private final int shownCount;

	public SearchResultAdapter(Context context, List<Map<String, String>> list, int shownCount) {
		super(context, list);
		this.shownCount = shownCount;
	}

	@Override
	public int getCount() {
		// With 30 results and a shownCount of 10 the list shows 10 rows; with 4 results it shows
		// 4.
		return Math.min(list.size(), shownCount);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		// The tag is reset on each bind because a recycled row would otherwise keep the position
		// it had before.
		view.setTag(position);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ShopGoodInformationActivity.class);
		intent.putExtra("id", list.get((Integer) v.getTag()).get("id"));
		context.startActivity(intent);
	}
}
