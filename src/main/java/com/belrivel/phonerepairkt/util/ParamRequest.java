package com.belrivel.phonerepairkt.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamRequest extends StringRequest {
    final NetworkRequest networkRequest;
    private final Map headers;

    ParamRequest(NetworkRequest networkRequest, int method, String url, Response.Listener<String> successListener, Response.ErrorListener errorListener, Map headers) {
        super(method, url, successListener, errorListener);
        this.networkRequest = networkRequest;
        this.headers = headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return this.headers;
    }
}
