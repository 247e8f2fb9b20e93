/*
 * Callback that reports whether an operation succeeded and, through a separate method, any message
 * the server returned.
 */
package com.belrivel.phonerepairkt.net.api;

/**
 * 操作结果回调：成功与否，以及服务器的提示信息
 */
public interface LoginCallback {

	void onResult(boolean success);

	void onMessage(String message);
}
