/*
 * Finishes the activity when the callback reports success; a false result and every message are
 * ignored, so after a failure the screen simply stays open.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.LoginCallback;

class ApplianceCareFinishListener implements LoginCallback {
    final OrderInformationApplianceCare activity;

    ApplianceCareFinishListener(OrderInformationApplianceCare activity) {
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
