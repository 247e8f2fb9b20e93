/*
 * Runs WeChat login from an authorisation code. fetchOpenId exchanges the code for a token,
 * AccessTokenHandler passes openid and token to fetchUserInfo, and UserInfoHandler sends the
 * nickname to the app server through ApiClient, whose reply reaches WeChatLoginCallback. context,
 * loginService and nickname are package fields shared with those handlers.
 */
package com.belrivel.phonerepairkt.util;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;

/**
 * 微信登录工具类
 */
public class WeChatLogin {

	Context context;

	ApiClient loginService;

	String nickname;

	public WeChatLogin(Context context) {
		this.context = context;
		loginService = new ApiClient(context);
		loginService.setLoginCallback(new WeChatLoginCallback(this, context));
	}

	public void fetchOpenId(String code) {
		Log.d("dev", "getWeiXinOpenId------------------------");
		// code is concatenated without URL encoding, so it has to be URL-safe already.
		String url = ApiUrls.WEIXIN_API_URL + "sns/oauth2/access_token?" + "appid=" + MyApplication.weChatAppId + "&secret=" + MyApplication.weChatAppSecret + "&code=" + code + "&grant_type=authorization_code";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AccessTokenHandler(this));
	}

	protected void fetchUserInfo(String openId, String accessToken) {
		String url = ApiUrls.WEIXIN_API_URL + "sns/userinfo?" + "access_token=" + accessToken + "&openid=" + openId + "&lang=zh_CN";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new UserInfoHandler(this));
	}
}
