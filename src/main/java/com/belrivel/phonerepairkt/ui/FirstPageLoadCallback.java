/*
 * Takes the gift certificate list that FirstPageRunnable requested and stores it. It shows the
 * list through a new adapter, closes both pull-refresh indicators and stamps the refresh time.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.GiftCertificateAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class FirstPageLoadCallback implements BrandListCallback {

	final MyGiftCertificatesActivity activity;

	FirstPageLoadCallback(MyGiftCertificatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		activity.myGiftList = list;
		// Each load builds a new adapter, so the previous list is replaced rather than appended
		// to.
		activity.adapter = new GiftCertificateAdapter(activity.context, list);
		activity.listView1.setAdapter(activity.adapter);
		activity.pullRefreshView1.onPullDownRefreshComplete();
		activity.pullRefreshView1.onPullUpRefreshComplete();
		activity.updateLastRefreshTime();
	}
}
