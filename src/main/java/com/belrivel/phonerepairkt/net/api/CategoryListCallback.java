/*
 * Callback that receives rows whose values are plain Objects, so a value can carry a nested child
 * list.
 */
package com.belrivel.phonerepairkt.net.api;

import java.util.List;
import java.util.Map;

/**
 * 带子列表的数据回调（商品分类及其品牌、订单及其商品）
 */
public interface CategoryListCallback {

	void onCategoriesLoaded(List<Map<String, Object>> list);
}
