package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

/**
 * Cancels the order only once its number is loaded; taps before then do nothing.
 */
class Home1CancelOrderListener implements View.OnClickListener {
    final OrderInformationHomeActivity1 activity;

    Home1CancelOrderListener(OrderInformationHomeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.orderNumber)) {
            activity.apiClient.cancelOrder(MyApplication.userId, activity.orderNumber);
        }
    }
}
