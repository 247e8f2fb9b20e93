package com.belrivel.phonerepairkt.ui;

import android.content.Intent;

import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.net.api.BooleanCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 提交回收订单 - 回调
class HuishouNextSuccessCallback implements BooleanCallback {
	final HuishouZhihuanNextActivity activity;

	HuishouNextSuccessCallback(HuishouZhihuanNextActivity activity) {
		this.activity = activity;
	}
 
	/**
	 * On success: close the earlier screens of this flow, broadcast the shared action for
	 * registered receivers, then finish. On failure the screen stays and says so.
	 */
	@Override
	public void onResult(boolean success) {
		if (!success) {
			ToastUtils.showToast(activity, "提交失败");
			return;
		}
		ActivityStack.finishActivity(HuishouZhihuanActivity.class);
		ActivityStack.finishActivity(ChooseQualityActivity.class);
		ActivityStack.finishActivity(RecoveryInfomationActivity.class);
		ActivityStack.finishActivity(HuishouZhihuanActivity.class);
		
		Intent intent = new Intent();
		intent.setAction(ApiUrls.BASE_URL + "appa/");
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
