/*
 * Click listener for ShopGoodProductionActivity that starts LoginActivity and then cancels the
 * given DialogBuilder, closing the dialog after the login screen is requested.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

class ShopGoodProductionLoginListener implements View.OnClickListener {


    final ShopGoodProductionActivity activity;
    private final DialogBuilder dialog;

    ShopGoodProductionLoginListener(ShopGoodProductionActivity shopGoodProductionActivity, DialogBuilder dialogbuilder) {
        this.activity = shopGoodProductionActivity;
        this.dialog = dialogbuilder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        dialog.cancel();
    }
}
