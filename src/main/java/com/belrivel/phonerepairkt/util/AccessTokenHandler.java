/*
 * Handles the reply to the WeChat access-token request sent by WeChatLogin.fetchOpenId. It parses
 * the JSON body and passes openid and access_token to fetchUserInfo, which starts the next request
 * of the login chain.
 */
package com.belrivel.phonerepairkt.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenHandler extends AsyncHttpResponseHandler {
	final WeChatLogin weChatLogin;

	AccessTokenHandler(WeChatLogin weChatLogin) {
		this.weChatLogin = weChatLogin;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String body = new String(responseBody);
		try {
			JSONObject json = new JSONObject(body);
			String openid = json.getString("openid");
			String accessToken = json.getString("access_token");
			this.weChatLogin.fetchUserInfo(openid, accessToken);
		} catch (JSONException e) {
			e.printStackTrace();
			// A body that is not JSON or lacks either key ends the chain here with a failure
			// toast.
			ToastUtils.showToast(weChatLogin.context, "微信登录失败");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.showToast(weChatLogin.context, "微信登录失败");
	}
}
