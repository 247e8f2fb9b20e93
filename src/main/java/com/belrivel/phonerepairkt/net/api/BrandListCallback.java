/*
 * Callback that receives one loaded list whose rows are maps from string keys to string values.
 */
package com.belrivel.phonerepairkt.net.api;

import java.util.List;
import java.util.Map;

/**
 * 列表数据回调
 */
public interface BrandListCallback {

	void onListLoaded(List<Map<String, String>> list);
}
