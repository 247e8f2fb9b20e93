/*
 * LoginCallback for ShopGoodInformationActivity: a true result closes all open drawers in its
 * drawerLayout, a false one leaves them as they are, and every message is shown as a toast.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

class DrawerCloseCallback
        implements LoginCallback {
    final ShopGoodInformationActivity activity;

    DrawerCloseCallback(ShopGoodInformationActivity shopGoodInformationActivity) {
        this.activity = shopGoodInformationActivity;
    }

    @Override
    public void onResult(boolean success) {
        if (success)
            activity.drawerLayout.closeDrawers();
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showToast(activity, message);
    }
}
