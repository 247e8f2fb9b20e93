/*
 * Handles loaded version info on the splash screen. If the splash activity is still on the
 * activity stack, it shows the update dialog using the first row's url, version and size.
 * Otherwise it goes on to the next screen.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class SplashVersionCallback implements BrandListCallback {
	final SplashActivity activity;

	SplashVersionCallback(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(final List<Map<String, String>> list) {
		if (ActivityStack.getInstance().containsActivity(this.activity,
				"com.belrivel.phonerepairkt.ui.SplashActivity")) {
			// The list must have at least one row; only the first row is read.
			activity.showUpdateDialog(list.get(0).get("url"), list.get(0).get("version"), list.get(0).get("size"));
		} else {
			activity.jumpToNext();
		}
	}
}
