/*
 * Handles the QQ profile reply requested by QQLogin.onComplete. It keeps the nickname on QQLogin,
 * URL-encodes it as UTF-8, and calls loginByQQ with the stored openId. Errors and cancellation are
 * ignored, so the login then stops silently.
 */
package com.belrivel.phonerepairkt.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class QQUserInfoListener implements IUiListener {
	final QQLogin qqLogin;

	QQUserInfoListener(QQLogin qqLogin) {
		this.qqLogin = qqLogin;
	}

	@Override
	public void onError(UiError uiError) {
	}

	@Override
	public void onComplete(Object response) {
		System.out.println("obj = " + response.toString());

		try {
			this.qqLogin.nickname = ((JSONObject) response).getString("nickname");
			// Only the request copy is encoded, e.g. a space becomes +; the raw nickname stays on
			// QQLogin for saving later.
			String encodedNickname = URLEncoder.encode(this.qqLogin.nickname, "utf-8");
			this.qqLogin.loginService.loginByQQ(this.qqLogin.openId, encodedNickname);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCancel() {
	}
}
