/*
 * Error listener for SimpleNetworkRequest. It notifies the NetworkCallback if one is set, then
 * shows a network-timeout toast with the stored context. The toast appears for every VolleyError,
 * not only timeouts, and even when no callback is registered.
 */
package com.belrivel.phonerepairkt.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TimeoutErrorListener implements Response.ErrorListener {
    final SimpleNetworkRequest simpleNetworkRequest;
    private final Context context;

    TimeoutErrorListener(SimpleNetworkRequest simpleNetworkRequest, Context context) {
        this.simpleNetworkRequest = simpleNetworkRequest;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.simpleNetworkRequest.callback != null) {
            this.simpleNetworkRequest.callback.onFailure();
        }
        Toast.makeText(this.context, "网络链接超时，请检查网络！", Toast.LENGTH_SHORT).show();
    }
}
