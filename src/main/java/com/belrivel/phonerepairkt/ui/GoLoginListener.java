/*
 * Opens LoginActivity from HomeActivity when clicked, then cancels the given dialog so the prompt
 * is already closed when the user comes back from login.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

/** 登录
 */
class GoLoginListener implements View.OnClickListener {
	final HomeActivity activity;
	private final DialogBuilder dialog;

	GoLoginListener(HomeActivity activity, DialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		dialog.cancel();
	}
}
