/*
 * Finishes the order screen when the request reports success; a failed result keeps the screen
 * open, and messages are discarded.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;

class Queue1FinishCallback implements LoginCallback {

     final OrderInformationQueueActivity1 activity;

    Queue1FinishCallback(OrderInformationQueueActivity1 activity) {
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
