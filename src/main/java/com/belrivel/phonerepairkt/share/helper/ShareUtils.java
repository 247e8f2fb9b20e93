package com.belrivel.phonerepairkt.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a page through the system's share sheet (title, text and link as plain text).
 */
public class ShareUtils {

	public static void share(Activity activity, String url, String titleUrl, String title, String text, String imageUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(text) ? title : text) + " " + url);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
