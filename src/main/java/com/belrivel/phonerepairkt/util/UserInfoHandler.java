/*
 * Last client-side step of the WeChat chain. It parses the user-info reply requested by
 * WeChatLogin.fetchUserInfo, stores the nickname on WeChatLogin, and calls ApiClient.loginByWeChat
 * with the openid and the UTF-8 URL-encoded nickname. The server's answer then reaches
 * WeChatLoginCallback, which reads that stored nickname.
 */
package com.belrivel.phonerepairkt.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends AsyncHttpResponseHandler {
	final WeChatLogin weChatLogin;

	UserInfoHandler(WeChatLogin weChatLogin) {
		this.weChatLogin = weChatLogin;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// new String uses the platform default charset, which is UTF-8 on Android.
		String body = new String(responseBody);
		System.out.println("获取用户信息返回的结果" + body);
		try {
			JSONObject json = new JSONObject(body);
			String openid = json.getString("openid");
			// The nickname is stored before encoding, so WeChatLoginCallback later saves the
			// readable form.
			this.weChatLogin.nickname = json.getString("nickname");
			try {
				this.weChatLogin.loginService.loginByWeChat(openid, URLEncoder.encode(this.weChatLogin.nickname, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(weChatLogin.context, "微信登录失败");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.showToast(weChatLogin.context, "微信登录失败");
	}
}
