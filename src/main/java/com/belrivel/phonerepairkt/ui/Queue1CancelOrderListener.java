/*
 * Cancel button handler for the queue order screen that asks the server to cancel the order for
 * the current user.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

class Queue1CancelOrderListener implements View.OnClickListener {

     final OrderInformationQueueActivity1 activity;

    Queue1CancelOrderListener(OrderInformationQueueActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty or null orderNumber makes the tap do nothing, and no request is sent.
        if (!TextUtils.isEmpty(activity.orderNumber)) {
            activity.apiClient.cancelOrder(MyApplication.userId, activity.orderNumber);
        }
    }
}
