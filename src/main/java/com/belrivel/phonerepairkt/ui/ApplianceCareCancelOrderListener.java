package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

/**
 * Cancels the order only once its number is loaded; a tap before the detail response arrives does
 * nothing.
 */
class ApplianceCareCancelOrderListener implements View.OnClickListener {
    final OrderInformationApplianceCare activity;

    ApplianceCareCancelOrderListener(OrderInformationApplianceCare activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.orderNumber)) {
            activity.apiClient.cancelOrder(MyApplication.userId, activity.orderNumber);
        }
    }
}
