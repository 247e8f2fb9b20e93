/*
 * Acts as both the row click handler and the result callback for the claim request. A tap sends
 * the claim for that row's gift id, and success posts secondPageRunnable to reload the claimable
 * list.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;
import android.widget.AdapterView;

import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

/**
 * 领取点击的礼券，成功后重新加载可领取的礼券
 */
class SecondListItemClickListener implements AdapterView.OnItemClickListener, LoginCallback {

	final MyGiftCertificatesActivity activity;

	SecondListItemClickListener(MyGiftCertificatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's "id" must be an integer string; anything else makes parseInt throw
		// NumberFormatException.
		int giftId = Integer.parseInt(activity.claimableGiftList.get(position).get("id"));
		activity.serverApi.requestResult(ApiUrls.claimCouponUrl(MyApplication.userId, giftId), this);
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			ToastUtils.showToast(activity.context, "领取成功");
			// On failure the list is not reloaded; the reason arrives only through onMessage.
			activity.handler.post(activity.secondPageRunnable);
		}
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(activity.context, message);
	}
}
