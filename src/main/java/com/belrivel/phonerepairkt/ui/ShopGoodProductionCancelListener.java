/*
 * Click listener for ShopGoodProductionActivity that only cancels the DialogBuilder handed to its
 * constructor.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

class ShopGoodProductionCancelListener implements View.OnClickListener {
    final ShopGoodProductionActivity activity;
    private final DialogBuilder dialog;

    ShopGoodProductionCancelListener(ShopGoodProductionActivity shopGoodProductionActivity, DialogBuilder dialogBuilder) {
        this.activity = shopGoodProductionActivity;
        this.dialog = dialogBuilder;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
