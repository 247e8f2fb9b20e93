/*
 * Drives the activity's single progressDialog from WebView page events, so the dialog must exist
 * before the first page load starts.
 */
package com.belrivel.phonerepairkt.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 协议页加载时显示进度框
class ProtocolWebViewClient extends WebViewClient {
	final RegistProtocolActivity activity;

	ProtocolWebViewClient(RegistProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressDialog.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressDialog.dismiss();
	}
}
