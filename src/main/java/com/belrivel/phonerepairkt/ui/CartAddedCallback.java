package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

/**
 * Tells that the good is in the cart; a refusal's message is shown by DrawerCloseCallback.
 */
class CartAddedCallback implements LoginCallback {
	final ShopGoodInformationActivity activity;

	CartAddedCallback(ShopGoodInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			ToastUtils.showToast(activity, "已加入购物车");
		}
	}

	@Override
	public void onMessage(String message) {
	}
}
