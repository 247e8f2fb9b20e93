/*
 * Replaces the activity's orderList with the loaded list, prints it to standard output, then calls
 * fillOrderData. The field is assigned first, so it already holds the new list when fillOrderData
 * is called.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class RecoverListCallback implements BrandListCallback {

     final OrderInformationRecoverActivity activity;

    RecoverListCallback(OrderInformationRecoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<Map<String, String>> list) {
        activity.orderList = list;
        System.out.println("回收置换list = " + activity.orderList.toString());
        activity.fillOrderData();
    }
}
