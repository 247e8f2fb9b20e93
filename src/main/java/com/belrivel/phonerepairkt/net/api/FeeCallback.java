/*
 * Callback that delivers a single fee amount as a string rather than a number.
 */
package com.belrivel.phonerepairkt.net.api;

/**
 * 费用回调（上门服务费、保养费）
 */
public interface FeeCallback {

	void onFeeLoaded(String fee);
}
