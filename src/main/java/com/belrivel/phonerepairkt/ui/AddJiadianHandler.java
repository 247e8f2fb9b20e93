/*
 * Shows a centered, untitled brand picker for AddJiadianActivity when a message with what 291
 * arrives, and ignores all other messages. A pick is handled by AddJiadianItemClickListener.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;

class AddJiadianHandler extends Handler {
	final AddJiadianActivity activity;

	AddJiadianHandler(AddJiadianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 品牌列表已加载，弹出选择框
		if (msg.what == 291) {
			// The listener gets this same array, so which picks the name that was shown.
			final String[] items = activity.brandNames.toArray(new String[] {});
			AlertDialog fuwuDialog = new AlertDialog.Builder(activity)
					.setItems(items, new AddJiadianItemClickListener(this, items))
					.create();
			fuwuDialog.getWindow().setGravity(Gravity.CENTER);
			fuwuDialog.setCanceledOnTouchOutside(true);
			fuwuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			fuwuDialog.show();
		}
	}
}
