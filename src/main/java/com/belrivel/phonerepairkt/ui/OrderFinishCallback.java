package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.data.api.BooleanCallback;

/**
 * Closes the order screen on true; false keeps it open.
 */
class OrderFinishCallback
        implements BooleanCallback {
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
}
