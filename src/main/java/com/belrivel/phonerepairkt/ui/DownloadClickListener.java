/*
 * Starts the update download when the update dialog's confirm button is pressed. With external
 * storage mounted, it shows a cancellable horizontal progress dialog and starts an xUtils download
 * into a "kaite" folder. It keeps the returned handle in activity.fileCallback so the cancel and
 * failure paths can stop it. The update dialog is closed once the download has been started.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

class DownloadClickListener implements OnClickListener {
	private final DialogBuilder dialog;

	final SplashActivity activity;
	/**
	 * Appended after the timestamp in the downloaded file's name.
	 */
	private final String suffix;
	private final String fileSize;
	private final String url;

	DownloadClickListener(final SplashActivity activity, final String url, final String suffix,
			final DialogBuilder dialog, final String fileSize) {
		this.activity = activity;
		this.url = url;
		this.suffix = suffix;
		this.dialog = dialog;
		this.fileSize = fileSize;
	}

	@Override
	public void onClick(final View view) {
		// Without mounted external storage, only a toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			final ProgressDialog dialog = new ProgressDialog(activity);
			// A horizontal bar; max 100 matches the percentage set by
			// DownloadCallback.
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle("下载提示");
			dialog.setMax(100);
			dialog.show();
			// Cancelling the progress dialog stops the download through DownloadCancelListener.
			dialog.setOnCancelListener(new DownloadCancelListener(this));
			final HttpUtils httpClient = new HttpUtils();
			// Target path is <external storage>/kaite/<current millis><suffix>.apk, so each
			// attempt writes a new file name.
			activity.fileCallback = httpClient.download(url,
					new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))
							.append(System.getProperty("file.separator")).append("kaite")
							.append(System.getProperty("file.separator")).append(System.currentTimeMillis())
							.append(suffix).append(".apk").toString(),
					true, true,
					new DownloadCallback(this, fileSize, dialog));
			// The local progress dialog shadows the field, so this.dialog is needed to close the
			// update dialog.
			this.dialog.cancel();
		} else {
			Toast.makeText(activity, "没有sdcard，请安装上再试", Toast.LENGTH_SHORT).show();
		}
	}
}
