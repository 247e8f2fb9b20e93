/*
 * Shows the splash screen with a fade-in and, when the network is available, sends the installed
 * versionCode to the server for a version check. Version replies go to SplashVersionCallback;
 * showUpdateDialog offers the update with cancel and download buttons. A SplashTimeoutTask is
 * posted to run 3 seconds after start. jumpToNext sends a first-time user to the guide page and
 * others to the home page, then closes the splash.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.dialog.DialogAnimation;
import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

import java.io.File;

public class SplashActivity extends BaseActivity {

	private Handler handler = new SplashHandler(this);

	private SharedPreferences prefs;
	private ApiClient api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		api = new ApiClient(this);
		api.setVersionListener(new SplashVersionCallback(this));
		// 检查版本
		if (ApiUrls.isNetworkAvailable(this)) {
			System.out.println(getVersionCode());
			api.checkVersion(getVersionCode(), false);
		}

		// 渐变展示启动屏
		AlphaAnimation aa = new AlphaAnimation(0.2f, 1.0f);
		// The fade from 0.2 to full opacity lasts 2000 ms, so it ends one second before the 3000
		// ms task runs.
		aa.setDuration(2000);
		findViewById(R.id.rl_root_splash).startAnimation(aa);
		handler.postDelayed(new SplashTimeoutTask(this), 3000);
	}

	boolean updating = false;

	@SuppressLint("NewApi")
	final void showUpdateDialog(final String newCode, final String newContent, final String url) {

		// Set before the dialog is shown; nothing in this class clears it.
		updating = true;

		final DialogBuilder dialog = DialogBuilder.getInstance(this);
		animation = DialogAnimation.Flipv;

		// The download listener receives the new version code, the content text, the download url
		// and the dialog itself.
		dialog.withTitle("版本更新").withTitleColor("#FFFFFF").withDividerColor("#11000000").withMessage("是否更新版本").withMessageColor("#0072C2").withDialogColor("#88eeeeee").setCancelableOnTouchOutside(true).withDuration(700).withEffect(animation).withButton1Text("取消").withButton2Text("确定")
				.setCustomView(R.layout.custom_view, this).setButton1Click(new DialogCancelListener(this, dialog)).setButton2Click(new DownloadClickListener(this, newCode, newContent, dialog, url)).show();
	}

	private DialogAnimation animation;

	protected void jumpToNext() {
		// A missing "isFirst" preference counts as true, so a fresh install goes to the guide
		// page.
		boolean isFirst = prefs.getBoolean("isFirst", true);
		Intent intent = isFirst ? new Intent(this, GuidepageActivity.class) : new Intent(this, HomeActivity.class);
		startActivity(intent);
		// finish removes the splash, so pressing back from the next screen does not return to it.
		finish();
	}

	com.lidroid.xutils.http.HttpHandler<File> fileCallback = null;

	public int getVersionCode() {
		// Falls back to 0 if the package lookup throws.
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
