/*
 * Click listener for ShopGoodInformationActivity that only cancels the DialogBuilder passed to its
 * constructor.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

class ShopGoodInfoCancelListener implements View.OnClickListener {
    final ShopGoodInformationActivity activity;
    private final DialogBuilder dialog;

    ShopGoodInfoCancelListener(ShopGoodInformationActivity shopGoodInformationActivity, DialogBuilder dialogbuilder) {
        this.activity = shopGoodInformationActivity;
        this.dialog = dialogbuilder;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
