/*
 * Callback for a sign-in attempt that gets whether it succeeded and the text to show.
 */
package com.belrivel.phonerepairkt.net.api;

/**
 * 签到结果
 */
public interface SignInListener {
	void onSignIn(boolean success, String message);
}
