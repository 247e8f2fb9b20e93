/*
 * Stores the loaded order list on the activity and only then calls bindOrderDetail, so binding
 * works from the list this response delivered.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class HomeOrderListCallback implements BrandListCallback {
    final OrderInformationHomeActivity activity;

    HomeOrderListCallback(OrderInformationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<Map<String, String>> currentPageOrders) {
        activity.orderList = currentPageOrders;
        activity.bindOrderDetail();
    }
}
