package com.belrivel.phonerepairkt.ui;

import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

/**
 * Cancel button of the shop's dialog: it only cancels the dialog.
 */
class LoginCancelListener implements View.OnClickListener {
	final ShopActivity activity;
	private final DialogBuilder dialog;

	LoginCancelListener(ShopActivity activity, DialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
