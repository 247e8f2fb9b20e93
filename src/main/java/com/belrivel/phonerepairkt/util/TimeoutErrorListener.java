package com.belrivel.phonerepairkt.util;

import android.content.Context;
import android.widget.Toast;

import com.a.a.t;
import com.a.a.z;

class TimeoutErrorListener implements t {
    final SimpleNetworkRequest simpleNetworkRequest;
    private final Context context;

    TimeoutErrorListener(SimpleNetworkRequest simpleNetworkRequest, Context context) {
        this.simpleNetworkRequest = simpleNetworkRequest;
        this.context = context;
    }

    @Override
    public void a(z error) {
        if (this.simpleNetworkRequest.callback != null) {
            this.simpleNetworkRequest.callback.onFailure();
        }
        Toast.makeText(this.context, "网络链接超时，请检查网络！", Toast.LENGTH_SHORT).show();
    }
}
