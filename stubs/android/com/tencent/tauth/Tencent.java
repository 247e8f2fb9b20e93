// Stand-in for the Tencent QQ SDK's sign-in entry (the QQ app is not here): login completes for the identity the
// run's settings give (system property qq.openid), else reports an error; answers come on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
	private static final String EXPIRES_IN = "7776000";
	private static final Map<String, Tencent> INSTANCES = new HashMap<String, Tencent>();

	private final QQToken token = new QQToken();

	public static synchronized Tencent createInstance(String appId, Context context) {
		Tencent tencent = INSTANCES.get(appId);
		if (tencent == null) {
			tencent = new Tencent();
			INSTANCES.put(appId, tencent);
		}
		return tencent;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final String openId = System.getProperty("qq.openid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openId == null || openId.length() == 0) {
					listener.onError(new UiError(-1, "QQ sign-in unavailable", "no qq.openid setting"));
					return;
				}
				String accessToken = "token-" + openId;
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
					response.put("openid", openId);
					response.put("access_token", accessToken);
					response.put("expires_in", EXPIRES_IN);
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				token.setOpenId(openId);
				token.setAccessToken(accessToken, EXPIRES_IN);
				listener.onComplete(response);
			}
		});
		return 0;
	}

	/**
	 * Empty in this stub; the SDK's version hands the sign-in screen's result to the login
	 * listener, which here is answered from login itself.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
