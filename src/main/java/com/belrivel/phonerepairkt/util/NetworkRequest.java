/*
 * Sends a Volley string request from inside the constructor: a GET when no parameters are given,
 * otherwise a POST with form parameters, optionally behind a progress dialog. The dialog and the
 * RequestCallback are package fields that the four listener classes read on delivery, to dismiss
 * the dialog and forward the result. Because the callback is read only when the response arrives,
 * setCallback must run right after construction, before delivery.
 */
package com.belrivel.phonerepairkt.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 网络请求
 *
 */
public class NetworkRequest {

    /**
     * Stays null when showProgress is false or creating the dialog failed; every listener checks
     * for null before dismissing.
     */
    ProgressDialog progressDialog;

    RequestCallback callback;

    public NetworkRequest(Context context, String url, boolean showProgress, RequestQueue requestQueue) {
        sendRequest(url, showProgress, requestQueue, context);
    }

    public NetworkRequest(Context context, String url, boolean showProgress, RequestQueue requestQueue, Map<String, String> params) {
        sendRequestWithParams(url, showProgress, requestQueue, context, params);
    }

    /***
     * 普通的字符串请求
     * @param showProgress
     */
    private void sendRequest(String url, final boolean showProgress, RequestQueue requestQueue, Context context) {
        Log.d("URL", url);
        if (showProgress) {
            // Showing the dialog can throw, for instance with a non-Activity context; the error is
            // printed and the request still goes out.
            try {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("加载中...");
                progressDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
                // Back still closes the dialog, but that only hides it: the request keeps running
                // and still calls back.
                progressDialog.setCancelable(true);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each listener keeps its own showProgress, so it dismisses only a dialog this request
        // asked for.
        StringRequest plainRequest = new StringRequest(Request.Method.GET, url, new PlainSuccessListener(this, showProgress), new PlainErrorListener(this, showProgress));
        requestQueue.add(plainRequest);
    }

    /***
     * 带参数的字符串请求
     * @param params
     * @param showProgress
     */
    private void sendRequestWithParams(String url, final boolean showProgress, RequestQueue requestQueue, Context context, Map<String, String> params) {
        Log.d("URL", url);
        if (showProgress) {
            try {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("加载中...");
                progressDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
                progressDialog.setCancelable(true);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ParamRequest returns params from getParams, which Volley encodes as the form body of the
        // POST.
        ParamRequest stringRequest = new ParamRequest(this, Request.Method.POST, url,
                new ParamSuccessListener(this, showProgress), new ParamErrorListener(this, showProgress), params);

        requestQueue.add(stringRequest);
    }


    /**
     * 请求回调
     */
    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

}
