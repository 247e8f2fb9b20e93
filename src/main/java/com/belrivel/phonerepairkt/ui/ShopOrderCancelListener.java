/*
 * Click listener for ShopOrderInformationActivity that cancels the given Dialog, which also fires
 * any cancel listener set on that dialog.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class ShopOrderCancelListener implements View.OnClickListener {
    final ShopOrderInformationActivity activity;
    private final Dialog dialog;

    ShopOrderCancelListener(ShopOrderInformationActivity shopOrderInformationActivity, Dialog dialog) {
        this.activity = shopOrderInformationActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
