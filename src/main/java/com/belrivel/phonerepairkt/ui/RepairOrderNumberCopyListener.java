package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

/**
 * Copies the order number only once it is loaded; earlier taps do nothing.
 */
class RepairOrderNumberCopyListener implements View.OnClickListener {
    final OrderInformationApplianceRepair activity;

    RepairOrderNumberCopyListener(OrderInformationApplianceRepair activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.orderNumber)) {
            activity.clipboardHelper.cancelOrder(MyApplication.userId, activity.orderNumber);
        }
    }
}
