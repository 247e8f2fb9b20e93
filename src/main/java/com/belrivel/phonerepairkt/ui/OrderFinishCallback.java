/*
 * LoginCallback for ShopOrderInformationActivity that closes the activity with finish() on a true
 * result, keeps it open on false, and toasts every message it receives.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

class OrderFinishCallback
        implements LoginCallback {
    final ShopOrderInformationActivity activity;

    OrderFinishCallback(ShopOrderInformationActivity shopOrderInformationActivity) {
        this.activity = shopOrderInformationActivity;
    }

    @Override
    public void onResult(boolean b) {
        if (b){
            activity.finish();
        }
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showToast(activity, message);
    }
}
