/*
 * Declares only a constructor; all loading behaviour comes from SecondPageLoadCallback.
 */
package com.belrivel.phonerepairkt.ui;

/**
 * 切换到该页时加载的列表，与下拉刷新相同
 */
class TabTwoLoadCallback extends SecondPageLoadCallback {

	TabTwoLoadCallback(MyGiftCertificatesActivity activity) {
		super(activity);
	}
}
