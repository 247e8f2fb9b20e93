package com.belrivel.phonerepairkt.util;

import com.a.a.t;
import com.a.a.z;

class PlainErrorListener implements t {
    final NetworkRequest networkRequest;
    private final boolean showProgress;

    PlainErrorListener(NetworkRequest networkRequest, boolean showProgress) {
        this.networkRequest = networkRequest;
        this.showProgress = showProgress;
    }

    @Override
    public void a(z error) {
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
