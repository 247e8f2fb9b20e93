package com.belrivel.phonerepairkt.net.api;

/**
 * 操作成功与否回调
 */
public interface BooleanCallback {

	void onResult(boolean success);
}
