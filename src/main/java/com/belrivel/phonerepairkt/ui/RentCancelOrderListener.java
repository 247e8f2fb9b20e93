/*
 * Cancels the rental order shown on screen for the current user, using the first row of orderData
 * for the order number.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

class RentCancelOrderListener implements View.OnClickListener {

     final OrderInformationRentActivity activity;

    RentCancelOrderListener(OrderInformationRentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // orderData must hold at least one row when tapped; the check below skips only an empty or
        // missing "d_bianhao".
        String d_bianhao = activity.orderData.get(0).get("d_bianhao");
        if (!TextUtils.isEmpty(d_bianhao)) {
            activity.orderApi.cancelOrder(MyApplication.userId, d_bianhao);
        }
    }
}
