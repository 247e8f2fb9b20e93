/*
 * Volley success listener that logs each response body under the tag "Json" and then passes it to
 * the callback of the SimpleNetworkRequest it was built with. If no callback is set, the response
 * is only logged.
 */
package com.belrivel.phonerepairkt.util;

import android.util.Log;

import com.android.volley.Response;

class SimpleSuccessListener implements Response.Listener<String> {
    final SimpleNetworkRequest simpleNetworkRequest;

    SimpleSuccessListener(SimpleNetworkRequest simpleNetworkRequest) {
        this.simpleNetworkRequest = simpleNetworkRequest;
    }

    @Override
    public void onResponse(String response) {
        Log.d("Json", response);
        if (this.simpleNetworkRequest.callback != null) {
            this.simpleNetworkRequest.callback.onSuccess(response);
        }
    }
}
