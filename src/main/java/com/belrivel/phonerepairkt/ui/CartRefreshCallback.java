/*
 * Reloads the current user's cart whenever the cart request reports a result, whether success is
 * true or false; messages are ignored.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.LoginCallback;

class CartRefreshCallback implements LoginCallback {

    final ShoppingCaftActivity activity;

    CartRefreshCallback(final ShoppingCaftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final boolean success) {
        // The numeric user id is passed as text.
        activity.cartApi.loadCart(MyApplication.userId + "");
    }

    @Override
    public void onMessage(final String message) {
    }
}
