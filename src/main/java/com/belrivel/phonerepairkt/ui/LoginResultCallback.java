/*
 * After a successful login, registers the user id as the JPush alias, with tags built by
 * activity.addToSet. It then copies mobile and password from activity.user into MyApplication,
 * saves them through UserPrefs, calls b_2.a with the id and finishes LoginActivity. A failed
 * result does nothing here, and onMessage ignores its message.
 */
package com.belrivel.phonerepairkt.ui;

import cn.jpush.android.api.JPushInterface;

import com.f.a.b_2;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.UserPrefs;
import com.belrivel.phonerepairkt.net.api.LoginCallback;

// 登陆成功回调
class LoginResultCallback implements LoginCallback {
	final LoginActivity activity;

	LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			System.out.println("调用JPush API设置Alias tags==========="
					+ MyApplication.userId);
			JPushInterface.setAliasAndTags(activity.context,
					MyApplication.userId + "", activity.addToSet(activity.accountSet,
							MyApplication.userId + ""), new LoginAliasCallback(this));

			UserPrefs prefs = new UserPrefs(activity);
			// The MyApplication fields are assigned first, so saveAccount writes exactly the
			// values now held in memory.
			MyApplication.mobile = activity.user.getMobile();
			MyApplication.password = activity.user.getPassword();
			prefs.saveAccount(MyApplication.mobile,
					MyApplication.password);
			b_2.a(MyApplication.userId + "");
			activity.finish();
		}
	}

	@Override
	public void onMessage(String message) {
	}
}
