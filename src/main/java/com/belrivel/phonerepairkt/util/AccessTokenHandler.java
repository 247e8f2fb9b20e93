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
		String str = new String(responseBody);
		try {
			JSONObject jo = new JSONObject(str.toString());
			String openid = jo.getString("openid");
			String accessToken = jo.getString("access_token");
			this.weChatLogin.fetchUserInfo(openid, accessToken);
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
