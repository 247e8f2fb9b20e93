/*
 * Sets the activity's orderInfoList to the loaded list, prints it, then calls refreshOrderInfo.
 * The assignment comes first, so the field already holds the new list when refreshOrderInfo is
 * called.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class ZhihuanListCallback implements BrandListCallback {

     final OrderInformationZhihuanActivity activity;

    ZhihuanListCallback(OrderInformationZhihuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<Map<String, String>> list) {
        activity.orderInfoList = list;
        System.out.println("回收置换list = " + activity.orderInfoList.toString());
        activity.refreshOrderInfo();
    }
}
