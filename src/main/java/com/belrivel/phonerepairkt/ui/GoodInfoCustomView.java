/*
 * A CustomPopupView built on the given Context that always answers false to allowsDismiss and
 * keeps its ShopGoodInformationActivity in a package-visible field.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Context;

import com.belrivel.phonerepairkt.view.CustomPopupView;

class GoodInfoCustomView
        extends CustomPopupView {
    final ShopGoodInformationActivity activity;

    GoodInfoCustomView(ShopGoodInformationActivity shopGoodInformationActivity, Context context) {
        super(context);
        this.activity = shopGoodInformationActivity;
    }

    @Override
    public boolean allowsDismiss() {
        return false;
    }
}
