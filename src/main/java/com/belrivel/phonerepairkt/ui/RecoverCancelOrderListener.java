/*
 * Cancels the recovery order shown on screen for the current user, using the first loaded row's
 * order number.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

class RecoverCancelOrderListener implements View.OnClickListener {

     final OrderInformationRecoverActivity activity;

    RecoverCancelOrderListener(OrderInformationRecoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // orderList must hold at least one row when tapped; the check below skips only an empty or
        // missing "d_bianhao".
        String d_bianhao = activity.orderList.get(0).get("d_bianhao");
        if (!TextUtils.isEmpty(d_bianhao)) {
            activity.apiClient.cancelOrder(MyApplication.userId, d_bianhao);
        }
    }
}
