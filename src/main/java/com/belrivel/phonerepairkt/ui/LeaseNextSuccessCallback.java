package com.belrivel.phonerepairkt.ui;

import android.content.Intent;

import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.net.api.BooleanCallback;

// 提交租赁类型 - 回调
class LeaseNextSuccessCallback implements BooleanCallback {
	final LeaseNextActivity activity;

	LeaseNextSuccessCallback(LeaseNextActivity activity) {
		this.activity = activity;
	}

	/**
	 * Broadcasts the shared action, closes LeaseActivity, shows the lease result page, then
	 * finishes itself, leaving the whole lease flow.
	 */
	@Override
	public void onResult(boolean success) {
		Intent intent = new Intent();
		intent.setAction(ApiUrls.BASE_URL + "appa/");
		activity.sendBroadcast(intent);
		ActivityStack.finishActivity(LeaseActivity.class);
		activity.startActivity(new Intent(activity, LeaseCallbackActivity.class));
		activity.finish();
	}
}
