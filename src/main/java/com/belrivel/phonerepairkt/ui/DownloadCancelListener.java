/*
 * Handles cancelling the download progress dialog, which is possible only by the back key since
 * outside touches are ignored. It stops the download if one was started, then continues to the
 * next screen.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class DownloadCancelListener implements OnCancelListener {
	final DownloadClickListener clickListener;

	DownloadCancelListener(DownloadClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCancel(final DialogInterface dialogInterface) {
		if (clickListener.activity.fileCallback != null) {
			clickListener.activity.fileCallback.cancel();
		}
		clickListener.activity.jumpToNext();
	}
}
