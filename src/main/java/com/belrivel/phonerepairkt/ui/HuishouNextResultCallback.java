package com.belrivel.phonerepairkt.ui;

import android.content.Intent;

import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 提交订单 - 回调
class HuishouNextResultCallback implements LoginCallback {
	final HuishouZhihuanNextActivity activity;

	HuishouNextResultCallback(HuishouZhihuanNextActivity activity) {
		this.activity = activity;
	}

	/**
	 * On success: close the earlier screens, broadcast the shared action for registered
	 * receivers, then finish. On failure the screen stays, with the message shown.
	 */
	@Override
	public void onResult(boolean success) {
		if (!success) {
			return;
		}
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
	 * Shows why the request failed.
	 */
	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(activity, message);
	}
}
