/*
 * Callback that receives a list of plain strings, such as time slots to pick from.
 */
package com.belrivel.phonerepairkt.net.api;

import java.util.List;

/**
 * 文字列表回调（预约时间段）
 */
public interface StringListCallback {

	void onItemsLoaded(List<String> items);
}
