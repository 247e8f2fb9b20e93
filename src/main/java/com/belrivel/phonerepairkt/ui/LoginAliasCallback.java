/*
 * Logs the outcome of the JPush alias and tag registration started by LoginResultCallback. Code 0
 * prints the success line; any other code prints the failure line with the code appended.
 */
package com.belrivel.phonerepairkt.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LoginAliasCallback implements TagAliasCallback {
	final LoginResultCallback callback;

	LoginAliasCallback(LoginResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		if (responseCode == 0) {
			System.out.println("调用JPush API设置Alias tags===========成功");
		} else {
			System.out.println("调用JPush API设置Alias tags===========失败"
					+ responseCode);
		}
	}
}
