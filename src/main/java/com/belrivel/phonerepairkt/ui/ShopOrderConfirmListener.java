/*
 * Confirms an order: closes the Dialog, then asks the activity's presenter to handle orderNo for
 * MyApplication.userId converted to a string.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

import com.belrivel.phonerepairkt.app.MyApplication;

class ShopOrderConfirmListener implements View.OnClickListener{
    final ShopOrderInformationActivity activity;
    private final Dialog dialog;

    ShopOrderConfirmListener(ShopOrderInformationActivity shopOrderInformationActivity, Dialog dialog) {
        this.activity = shopOrderInformationActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss, unlike cancel, does not fire the dialog's cancel listener.
        dialog.dismiss();
        activity.presenter.handleOrder(activity.orderNo, String.valueOf(MyApplication.userId));
    }
}
