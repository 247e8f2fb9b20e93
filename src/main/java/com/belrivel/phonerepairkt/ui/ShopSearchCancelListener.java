/*
 * Click listener for ShopSearchActivity that only cancels the DialogBuilder passed to its
 * constructor.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;

import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

class ShopSearchCancelListener
        implements View.OnClickListener{


    final ShopSearchActivity activity;
    private final DialogBuilder dialog;

    ShopSearchCancelListener(ShopSearchActivity shopSearchActivity, DialogBuilder dialogbuilder) {
        this.activity = shopSearchActivity;
        this.dialog = dialogbuilder;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
