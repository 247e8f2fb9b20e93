/*
 * Handles the cancel button of the splash screen's update dialog: it closes the dialog and
 * continues to the next screen without downloading.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

class DialogCancelListener implements OnClickListener {
	private final DialogBuilder dialog;
	final SplashActivity activity;

	DialogCancelListener(final SplashActivity activity, final DialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		// Cancels the update dialog and leaves the splash without updating.
		dialog.cancel();
		// The same exit that the timeout, download failure and download cancel paths use.
		activity.jumpToNext();
	}
}
