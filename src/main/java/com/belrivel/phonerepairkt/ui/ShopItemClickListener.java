/*
 * Maps a tap in the goods grid to a goods row and starts the detail screen with that row's id.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail of the tapped good in the shop's goods grid.
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final ShopActivity activity;

	ShopItemClickListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ShopGoodInformationActivity.class);
		// Position is used directly as the shopList index, which holds because the grid's adapter
		// is built on shopList.
		intent.putExtra("id", activity.shopList.get(position).get("id"));
		activity.startActivity(intent);
	}
}
