/*
 * Cancels the one DialogBuilder given at construction when clicked. The HomeActivity reference is
 * stored beside it, but onClick reads only the dialog.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

/** 取消：只关闭对话框
 */
class HomeLoginCancelListener implements View.OnClickListener {
	final HomeActivity activity;
	private final DialogBuilder dialog;

	HomeLoginCancelListener(HomeActivity activity, DialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
