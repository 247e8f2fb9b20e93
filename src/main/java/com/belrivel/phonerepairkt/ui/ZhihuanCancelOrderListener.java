/*
 * Cancels the displayed exchange order by its number, on behalf of the logged-in user.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

class ZhihuanCancelOrderListener implements View.OnClickListener {

     final OrderInformationZhihuanActivity activity;

    ZhihuanCancelOrderListener(OrderInformationZhihuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the first row of orderInfoList, which must hold at least one row. A missing or
        // empty d_bianhao sends no request.
        String d_bianhao = activity.orderInfoList.get(0).get("d_bianhao");
        if (!TextUtils.isEmpty(d_bianhao)) {
            activity.orderRequestClient.cancelOrder(MyApplication.userId, d_bianhao);
        }
    }
}
