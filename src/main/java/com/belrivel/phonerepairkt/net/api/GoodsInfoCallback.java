/*
 * Callback that delivers the goods detail rows in one call, together with the spec names, the
 * price of each spec and the banner picture addresses.
 */
package com.belrivel.phonerepairkt.net.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品详情回调：详情、规格名、各规格价格、轮播图地址
 */
public interface GoodsInfoCallback {

	void onGoodsLoaded(List<Map<String, String>> info, ArrayList<String> specs, ArrayList<String> specPrices, ArrayList<String> bannerUrls);
}
