/*
 * Calls finish on the activity when the result reports success, keeps it open otherwise, and drops
 * any message.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;

class RentFinishCallback implements LoginCallback {

     final OrderInformationRentActivity activity;

    RentFinishCallback(OrderInformationRentActivity activity) {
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
