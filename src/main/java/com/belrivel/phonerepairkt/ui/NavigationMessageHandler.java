/*
 * Handles messages on the given looper: what 1 calls the activity's showCustomizedLayer, what 2
 * hides the navigation SDK's customized layer by passing false, and any other value is ignored.
 */
package com.belrivel.phonerepairkt.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class NavigationMessageHandler extends Handler {
    final NavigationMapActivity activity;

    NavigationMessageHandler(NavigationMapActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.showCustomizedLayer();
        } else if (msg.what == 2) {
            BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        }
    }
}
