/*
 * Error listener for the GET path of NetworkRequest. It closes the progress dialog only if this
 * request asked for one and it exists, then calls onFailure on the RequestCallback. With no
 * callback set, the error is dropped, and the VolleyError detail never leaves this method.
 */
package com.belrivel.phonerepairkt.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlainErrorListener implements Response.ErrorListener {
    final NetworkRequest networkRequest;
    private final boolean showProgress;

    PlainErrorListener(NetworkRequest networkRequest, boolean showProgress) {
        this.networkRequest = networkRequest;
        this.showProgress = showProgress;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (showProgress && this.networkRequest.progressDialog != null) {
                this.networkRequest.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.networkRequest.callback != null) {
            this.networkRequest.callback.onFailure();
        }
    }
}
