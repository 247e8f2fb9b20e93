package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

/**
 * Cancels the order only once its number is loaded; earlier taps do nothing.
 */
class RepairCancelOrderListener implements View.OnClickListener {
    final OrderInformationApplianceRepair activity;

    RepairCancelOrderListener(OrderInformationApplianceRepair activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.orderNumber)) {
            activity.apiClient.cancelOrder(MyApplication.userId, activity.orderNumber);
        }
    }
}
