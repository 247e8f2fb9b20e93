package com.belrivel.phonerepairkt.ui;

import android.content.Intent;

import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.net.api.LoginCallback;

// 提交订单 - 回调
class HuishouNextResultCallback implements LoginCallback {
	final HuishouZhihuanNextActivity activity;

	HuishouNextResultCallback(HuishouZhihuanNextActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same steps for either value of success: close the earlier screens, broadcast the shared
	 * action for registered receivers, then finish.
	 */
	@Override
	public void onResult(boolean success) {
		ActivityStack.finishActivity(HuishouZhihuanActivity.class);
		ActivityStack.finishActivity(ChooseQualityActivity.class);
		ActivityStack.finishActivity(RecoveryInfomationActivity.class);
		ActivityStack.finishActivity(ReplacementActivity.class);
		ActivityStack.finishActivity(HuishouZhihuanActivity.class);
		
		Intent intent = new Intent();
		intent.setAction(ApiUrls.BASE_URL + "appa/");
		activity.sendBroadcast(intent);
		activity.finish();
	}

	/**
	 * Messages from the request are not shown.
	 */
	@Override
	public void onMessage(String message) {
	}
}
