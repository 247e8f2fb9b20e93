package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.data.api.BooleanCallback;

/**
 * Closes all drawers of the detail screen on true; false does nothing.
 */
class DrawerCloseCallback
        implements BooleanCallback {
    final ShopGoodInformationActivity activity;

    DrawerCloseCallback(ShopGoodInformationActivity shopGoodInformationActivity) {
        this.activity = shopGoodInformationActivity;
    }

    @Override
    public void onResult(boolean bl) {
        if (bl)
            activity.drawerLayout.closeDrawers();
    }
}
