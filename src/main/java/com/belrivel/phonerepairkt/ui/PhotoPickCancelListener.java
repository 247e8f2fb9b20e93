/*
 * Handles the dialog's cancel choice by closing the dialog; no photo is picked and the repair
 * screen keeps its state.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;

// 取消选择故障图片
class PhotoPickCancelListener implements DialogInterface.OnClickListener {
	final PhoneWeixiuActivity activity;

	PhotoPickCancelListener(PhoneWeixiuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
