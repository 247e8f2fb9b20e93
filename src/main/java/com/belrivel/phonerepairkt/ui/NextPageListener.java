/*
 * On the last guide page, stores isFirst=false in the private "config" preferences, starts
 * HomeActivity and finishes the guide so that Back does not return to it.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

// 引导页最后一页：记录已看过引导页，进入首页
class NextPageListener implements OnClickListener {
	final GuidepageActivity activity;

	NextPageListener(final GuidepageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
