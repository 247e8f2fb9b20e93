package com.belrivel.phonerepairkt.ui.shop;

/**
 * The spec drawer's "确定": count, chosen spec and price text.
 */
public interface OnBuyListener {

	void onBuy(String count, String spec, String price);
}
