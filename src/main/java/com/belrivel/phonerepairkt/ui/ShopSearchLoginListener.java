/*
 * Click listener for ShopSearchActivity that starts LoginActivity and then cancels the given
 * DialogBuilder, closing the dialog after the login screen is requested.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

class ShopSearchLoginListener
        implements View.OnClickListener{


    final ShopSearchActivity activity;
    private final DialogBuilder dialog;

    ShopSearchLoginListener(ShopSearchActivity shopSearchActivity, DialogBuilder dialogbuilder) {
        this.activity = shopSearchActivity;
        this.dialog = dialogbuilder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        dialog.cancel();
    }
}
