package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

/**
 * Login button of the shop's dialog: it opens LoginActivity, then cancels the dialog.
 */
class LoginConfirmListener implements View.OnClickListener {
	final ShopActivity activity;
	private final DialogBuilder dialog;

	LoginConfirmListener(ShopActivity activity, DialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		dialog.cancel();
	}
}
