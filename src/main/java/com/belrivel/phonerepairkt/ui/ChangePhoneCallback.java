/*
 * Closes the page on any successful reply without reading its body. A failed request shows a toast
 * and leaves the page open.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.util.RequestCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 提交资料结果
class ChangePhoneCallback implements RequestCallback {
	final ChangePhoneActivity activity;

	ChangePhoneCallback(ChangePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String jsonString) {
		activity.finish();
	}

	@Override
	public void onFailure() {
		ToastUtils.showToast(activity, "提交失败");
	}
}
