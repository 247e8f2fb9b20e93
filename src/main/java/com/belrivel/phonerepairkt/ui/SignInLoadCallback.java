/*
 * Reports a sign-in attempt with a toast, showing the server's message on failure. On success it
 * calls signInApi again with the user's id as text.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.Toast;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.SignInListener;

// 签到结果：成功后重新读取已签到的日期
class SignInLoadCallback implements SignInListener {
	final MySignInActivity activity;

	SignInLoadCallback(MySignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSignIn(boolean success, String message) {
		Toast.makeText(activity, success ? "签到成功" : message, Toast.LENGTH_SHORT).show();
		if (success) {
			activity.signInApi.requestSignIn(String.valueOf(MyApplication.userId));
		}
	}
}
