/*
 * Declares only a constructor; all loading behaviour comes from FirstPageLoadCallback.
 */
package com.belrivel.phonerepairkt.ui;

/**
 * 切换到该页时加载的列表，与下拉刷新相同
 */
class TabOneLoadCallback extends FirstPageLoadCallback {

	TabOneLoadCallback(MyGiftCertificatesActivity activity) {
		super(activity);
	}
}
