/*
 * Click listener for ShopGoodInformationActivity that starts LoginActivity and then cancels the
 * given DialogBuilder, so the dialog closes once the login screen has been requested.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

class ShopGoodLoginListener implements View.OnClickListener {
    final ShopGoodInformationActivity activity;
    private final DialogBuilder dialog;

    ShopGoodLoginListener(ShopGoodInformationActivity shopGoodInformationActivity, DialogBuilder dialogbuilder) {
        this.activity = shopGoodInformationActivity;
        this.dialog = dialogbuilder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        dialog.cancel();
    }
}
