/*
 * Closes the order screen once the request reports success; on failure the screen stays open, and
 * any server message is ignored.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;

class OrderInformationMailCallback implements LoginCallback {

     final OrderInformationMailActivity1 activity;

    OrderInformationMailCallback(OrderInformationMailActivity1 activity) {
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
