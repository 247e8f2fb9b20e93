/*
 * Callback for third-party login that gets the user id from the server and a flag telling whether
 * the login finished.
 */
package com.belrivel.phonerepairkt.net.api;

/**
 * 第三方（QQ、微信）登录回调：服务器返回的用户id
 */
public interface OpenLoginCallback {

	void onLoginResult(String id);

	void onFinished(boolean finished);
}
