/*
 * Stores the loaded order list on the activity and only then calls fillOrder, so filling works
 * from the list this response delivered.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class MailOrderListCallback implements BrandListCallback {
    final OrderInformationMailActivity activity;

    MailOrderListCallback(OrderInformationMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<Map<String, String>> currentPageOrders) {
        activity.orderList = currentPageOrders;
        activity.fillOrder();
    }
}
