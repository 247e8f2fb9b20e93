/*
 * Stores the loaded list as the activity's orderData, prints it, then calls bindOrderData. The
 * field is set first, so it already holds the new list by the time binding is called.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class RentListCallback implements BrandListCallback {

     final OrderInformationRentActivity activity;

    RentListCallback(OrderInformationRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<Map<String, String>> list) {
        activity.orderData = list;
        System.out.println("回收置换list = " + activity.orderData.toString());
        activity.bindOrderData();
    }
}
