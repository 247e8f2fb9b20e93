/*
 * Receives the result of the QQ login call made through ApiClient. It stores the returned user id,
 * together with the nickname kept on QQLogin, in UserPrefs and in MyApplication's static fields,
 * then finishes LoginActivity.
 */
package com.belrivel.phonerepairkt.util;

import android.content.Context;

import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.UserPrefs;
import com.belrivel.phonerepairkt.net.api.OpenLoginCallback;
import com.belrivel.phonerepairkt.ui.LoginActivity;

class QQLoginCallback implements OpenLoginCallback {
	final QQLogin qqLogin;
	private final Context context;

	QQLoginCallback(QQLogin qqLogin, Context context) {
		this.qqLogin = qqLogin;
		this.context = context;
	}

	@Override
	public void onLoginResult(String id) {

		// id must be a decimal integer string; otherwise parseInt throws NumberFormatException
		// before anything is saved.
		UserPrefs userPrefs = new UserPrefs(context);
		// 保存登录信息
		userPrefs.saveLoginInfo("true", Integer.parseInt(id), this.qqLogin.nickname);
		MyApplication.userId = Integer.parseInt(id);
		MyApplication.nickName = this.qqLogin.nickname;

		ActivityStack.finishActivity(LoginActivity.class);

	}

	@Override
	public void onFinished(boolean finished) {

	}
}
