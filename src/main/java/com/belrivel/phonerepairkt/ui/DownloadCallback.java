/*
 * Tracks the download of an update package started from the splash screen. Progress callbacks turn
 * the byte count into a percentage on the progress dialog. On failure it closes the dialog,
 * cancels the transfer handle stored on the activity and moves on. On success the file is handed
 * to the installer only if its package name and its set of signatures match the installed app;
 * otherwise the splash moves on as after a failure.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class DownloadCallback extends RequestCallBack<File> {
	private final ProgressDialog progressDialog;

	/**
	 * Gives access to the splash activity, whose fileCallback holds the running download.
	 */
	final DownloadClickListener clickListener;

	/**
	 * Expected size as text, used as the divisor for the progress percentage.
	 */
	private final String fileSize;

	DownloadCallback(final DownloadClickListener clickListener, final String fileSize,
			final ProgressDialog progressDialog) {
		this.clickListener = clickListener;
		this.fileSize = fileSize;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onStart() {
		Toast.makeText(clickListener.activity, "开始下载", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoading(final long total, final long current, final boolean isUploading) {
		System.out.println("size = " + fileSize);
		System.out.println("current = " + current);
		// fileSize must be a numeric string in the same unit as current; for example, 512000 of
		// "2048000" gives 25.
		progressDialog.setProgress((int) (100 * current / Float.parseFloat(fileSize)));
	}

	@Override
	public void onFailure(final HttpException error, final String msg) {
		Toast.makeText(clickListener.activity, "下载失败", Toast.LENGTH_SHORT).show();
		progressDialog.dismiss();
		if (clickListener.activity.fileCallback != null) {
			clickListener.activity.fileCallback.cancel();
		}
		clickListener.activity.jumpToNext();
	}

	@Override
	public void onSuccess(final ResponseInfo<File> response) {
		progressDialog.dismiss();
		if (!isSignedLikeThisApp(response.result)) {
			// A duration of 0 is the same as Toast.LENGTH_SHORT.
			Toast.makeText(clickListener.activity, "下载失败", 0).show();
			clickListener.activity.jumpToNext();
			return;
		}
		Toast.makeText(clickListener.activity, "下载成功", 0).show();
		installApk(response.result);
	}

	/**
	 * Reads the archive's package info with signatures and returns false for a null file, an
	 * unparsable archive, missing signatures or a different package name.
	 */
	private boolean isSignedLikeThisApp(final File file) {
		if (file == null) {
			return false;
		}
		final PackageManager pm = clickListener.activity.getPackageManager();
		final String packageName = clickListener.activity.getPackageName();
		final PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !packageName.equals(archive.packageName)) {
			return false;
		}
		try {
			final PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Compared as sets, so signature order does not matter, but both sides must contain
			// exactly the same signatures.
			return installed.signatures != null && new HashSet<>(Arrays.asList(installed.signatures))
					.equals(new HashSet<>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException ex) {
			// The installed package could not be looked up, so the archive is treated as not
			// matching.
			return false;
		}
	}

	private void installApk(final File file) {
		final Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		clickListener.activity.startActivity(intent);
	}
}
