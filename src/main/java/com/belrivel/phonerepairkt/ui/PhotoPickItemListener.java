/*
 * Sends the chosen item of the photo source dialog to the repair screen's gallery or camera
 * opener.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;

// 故障图片来源：0 相册，1 拍照
class PhotoPickItemListener implements DialogInterface.OnClickListener {
	final PhoneWeixiuActivity activity;

	PhotoPickItemListener(PhoneWeixiuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.openGallery();
		} else {
			activity.openCamera();
		}
	}
}
