/*
 * Finishes the activity after a successful result; an unsuccessful one leaves it open, and
 * onMessage does nothing.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;

class ZhihuanFinishCallback implements LoginCallback {

     final OrderInformationZhihuanActivity activity;

    ZhihuanFinishCallback(OrderInformationZhihuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            activity.finish();
        }
    }

    @Override
    public void onMessage(String message) {
    }
}
