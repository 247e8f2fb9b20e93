/*
 * Drives QQ login as the IUiListener of the Tencent authorisation. onComplete reads openid and
 * access_token, then requests the user profile with QQUserInfoListener, which stores the nickname
 * and calls ApiClient.loginByQQ; the server's answer reaches QQLoginCallback. The Tencent instance
 * is static and created once per process, while each QQLogin builds its own ApiClient. openId and
 * nickname are the state shared with the two helper listeners, and both are set before loginByQQ
 * runs.
 */
package com.belrivel.phonerepairkt.util;

import android.content.Context;
import android.widget.Toast;

import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin implements IUiListener {

	private Context context;

	public static Tencent tencent;

	ApiClient loginService;

	String nickname;

	String openId;

	public QQLogin(Context context) {
		this.context = context;
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		}
		loginService = new ApiClient(context);
		loginService.setLoginCallback(new QQLoginCallback(this, context));
	}

	@Override
	public void onComplete(Object response) {

		if (null == response) {
			Toast.makeText(context, "onComplete", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject jsonResponse = (JSONObject) response;
		// An empty JSON object counts as no result and is shown raw instead of continuing.
		if (null != jsonResponse && jsonResponse.length() == 0) {
			Toast.makeText(context, jsonResponse.toString(), Toast.LENGTH_SHORT).show();
			return;
		}

		String openID = null;
		String accessToken = null;

		// If openid is missing, parsing stops at the first key, openId stays null, and the profile
		// request still goes out.
		try {
			openID = ((JSONObject) response).getString("openid");
			accessToken = ((JSONObject) response).getString("access_token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		openId = openID;
		System.out.println("devQQLogin,openId:" + openID + ",platform:qq");
		this.handleAuthData((JSONObject) response);

		QQToken qqToken = tencent.getQQToken();
		UserInfo info = new UserInfo(context, qqToken);
		info.getUserInfo(new QQUserInfoListener(this));

	}

	/**
	 * Empty hook that a subclass can override to use the raw auth response before the profile
	 * request.
	 */
	protected void handleAuthData(JSONObject jsonObject) {
	}

	@Override
	public void onError(UiError uiError) {
		Toast.makeText(context, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
	}
}
