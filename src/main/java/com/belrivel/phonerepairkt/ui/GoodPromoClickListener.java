package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.util.ToastUtils;

/**
 * The promotion mark on the goods detail: shows the promotion text.
 */
class GoodPromoClickListener implements View.OnClickListener {
	final ShopGoodInformationActivity activity;

	GoodPromoClickListener(ShopGoodInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(activity.promoText)) {
			ToastUtils.showToast(activity, activity.promoText);
		}
	}
}
