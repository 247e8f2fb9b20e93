/*
 * Cancels the order shown on OrderInformationMailActivity1 for the current user. While orderNumber
 * is null or empty, a tap sends nothing.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

class Mail1CancelOrderListener implements View.OnClickListener {

     final OrderInformationMailActivity1 activity;

    Mail1CancelOrderListener(OrderInformationMailActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.orderNumber)) {
            activity.apiClient.cancelOrder(MyApplication.userId, activity.orderNumber);
        }
    }
}
