package com.belrivel.phonerepairkt.net.api;

/**
 * 上门服务费回调
 */
public interface FeeCallback {

	void onFeeLoaded(String fee);
}
