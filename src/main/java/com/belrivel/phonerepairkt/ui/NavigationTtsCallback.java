/*
 * Holds a NavigationMapActivity reference and declares nothing beyond its constructor.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;

// 导航语音回调（未交给导航引擎）
class NavigationTtsCallback implements BNOuterTTSPlayerCallback {
	final NavigationMapActivity activity;

	NavigationTtsCallback(NavigationMapActivity activity) {
		this.activity = activity;
	}
}
