/*
 * Stores the loaded list of string maps as the activity's orderList, then calls fillOrder, so the
 * field already holds the new list when filling starts.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class QueueOrderListCallback implements BrandListCallback {

     final OrderInformationQueueActivity activity;

    QueueOrderListCallback(OrderInformationQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<Map<String, String>> list) {
        activity.orderList = list;
        activity.fillOrder();
    }
}
