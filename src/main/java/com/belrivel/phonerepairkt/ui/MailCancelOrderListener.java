/*
 * Sends a cancel request for the d_bianhao of the first entry in the activity's order list. An
 * empty number sends nothing, and the list must hold an entry or get(0) throws.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

class MailCancelOrderListener implements View.OnClickListener {
    final OrderInformationMailActivity activity;

    MailCancelOrderListener(OrderInformationMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String orderSn = activity.orderList.get(0).get("d_bianhao");
        if (!TextUtils.isEmpty(orderSn)) {
            activity.apiClient.cancelOrder(MyApplication.userId, orderSn);
        }
    }
}
