/*
 * Handles a claimable gift list response: the list replaces claimableGiftList and gets a new
 * adapter on listView2, and both pull directions of pullRefreshView2 are marked done.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.GiftCertificateAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class SecondPageLoadCallback implements BrandListCallback {

	final MyGiftCertificatesActivity activity;

	SecondPageLoadCallback(MyGiftCertificatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		activity.claimableGiftList = list;
		activity.adapter = new GiftCertificateAdapter(activity.context, list);
		activity.listView2.setAdapter(activity.adapter);
		// Both completions are called because the same reload serves pull-down and pull-up.
		activity.pullRefreshView2.onPullDownRefreshComplete();
		activity.pullRefreshView2.onPullUpRefreshComplete();
		activity.updateLastRefreshTime();
	}
}
