/*
 * Callback interface that reports only whether a submission succeeded, with no message attached.
 */
package com.belrivel.phonerepairkt.net.api;

/**
 * 提交结果回调
 */
public interface BooleanCallback {

	void onResult(boolean success);
}
