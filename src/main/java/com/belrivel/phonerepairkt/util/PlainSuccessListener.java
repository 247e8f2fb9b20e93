/*
 * Success listener for the GET path of NetworkRequest. It closes the progress dialog when this
 * request showed one and passes the raw response string to RequestCallback.onSuccess, if a
 * callback is set.
 */
package com.belrivel.phonerepairkt.util;

import android.util.Log;

import com.android.volley.Response;

class PlainSuccessListener implements Response.Listener<String> {
    final NetworkRequest networkRequest;
    private final boolean showProgress;

    PlainSuccessListener(NetworkRequest networkRequest, boolean showProgress) {
        this.networkRequest = networkRequest;
        this.showProgress = showProgress;
    }

    @Override
    public void onResponse(String response) {
        // The whole body is logged at debug level before anything else runs.
        Log.d("Json", response);
        try {
            if (showProgress && this.networkRequest.progressDialog != null) {
                this.networkRequest.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.networkRequest.callback != null) {
            this.networkRequest.callback.onSuccess(response);
        }
    }
}
