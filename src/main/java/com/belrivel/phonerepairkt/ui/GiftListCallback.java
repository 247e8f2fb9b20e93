/*
 * Stores a loaded certificate list as dataList and shows it through a new GiftCertificateAdapter
 * built on that same list object.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.GiftCertificateAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class GiftListCallback implements BrandListCallback {

	final ChooseGiftCertificatesActivity activity;

	GiftListCallback(ChooseGiftCertificatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		// Because there is one shared list, GiftItemClickListener can read the tapped row by its
		// position.
		activity.dataList = list;
		activity.adapter = new GiftCertificateAdapter(activity.context, list);
		activity.listView.setAdapter(activity.adapter);
	}
}
