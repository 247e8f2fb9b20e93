/*
 * Receives the result of the WeChat login call made through ApiClient. It saves the returned user
 * id and the nickname kept on WeChatLogin to UserPrefs and to MyApplication's static fields, then
 * finishes LoginActivity.
 */
package com.belrivel.phonerepairkt.util;

import android.content.Context;

import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.UserPrefs;
import com.belrivel.phonerepairkt.net.api.OpenLoginCallback;
import com.belrivel.phonerepairkt.ui.LoginActivity;

class WeChatLoginCallback implements OpenLoginCallback {
	final WeChatLogin weChatLogin;
	private final Context context;

	WeChatLoginCallback(WeChatLogin weChatLogin, Context context) {
		this.weChatLogin = weChatLogin;
		this.context = context;
	}

	@Override
	public void onLoginResult(String id) {

		// The first parseInt runs before saving, so a non-numeric id throws before any login state
		// is written.
		UserPrefs userPrefs = new UserPrefs(context);
		// 保存登录信息
		userPrefs.saveLoginInfo("true", Integer.parseInt(id), this.weChatLogin.nickname);
		MyApplication.userId = Integer.parseInt(id);
		MyApplication.nickName = this.weChatLogin.nickname;

		ActivityStack.finishActivity(LoginActivity.class);

	}

	@Override
	public void onFinished(boolean finished) {

	}
}
