/*
 * Sends a Volley GET from inside the constructor, without a progress dialog. Success goes to
 * SimpleSuccessListener, and errors go to TimeoutErrorListener, which calls onFailure and shows a
 * toast. The callback field is read on delivery, so setCallback has to follow the constructor
 * before the response arrives.
 */
package com.belrivel.phonerepairkt.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

/**
 * 网络请求
 *
 */
public class SimpleNetworkRequest {

    NetworkCallback callback;

    public SimpleNetworkRequest(Context context, String url, boolean showProgress, RequestQueue requestQueue) {
        sendRequest(url, showProgress, requestQueue, context);
    }

    /***
     *  字符串请求
     * @param url
     * @param showProgress
     * @param requestQueue
     * @param context
     */
    private void sendRequest(String url, final boolean showProgress, RequestQueue requestQueue, Context context) {
        Log.d("URL", url);

        // Each listener holds this request so it can read callback at delivery time rather than at
        // construction.
        StringRequest plainRequest = new StringRequest(Request.Method.GET, url, new SimpleSuccessListener(this), new TimeoutErrorListener(this, context));
        requestQueue.add(plainRequest);
    }


    /**
     * 请求回调
     */
    public void setCallback(NetworkCallback callback) {
        this.callback = callback;
    }

}
