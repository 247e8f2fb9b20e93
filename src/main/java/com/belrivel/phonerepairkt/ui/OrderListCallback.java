/*
 * Stores the loaded order list in ShopOrderInformationActivity.orderData and calls showOrderInfo
 * only when the list has at least one entry; a null or empty list still replaces orderData but
 * shows nothing.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.CategoryListCallback;

import java.util.List;
import java.util.Map;

class OrderListCallback
        implements CategoryListCallback {

    final ShopOrderInformationActivity activity;

    OrderListCallback(ShopOrderInformationActivity shopOrderInformationActivity) {
        this.activity = shopOrderInformationActivity;
    }

    @Override
    public void onCategoriesLoaded(List<Map<String, Object>> list) {
        //订单列表
        activity.orderData = list;
        if (activity.orderData != null && activity.orderData.size() > 0) {
            activity.showOrderInfo();
        }
    }
}
