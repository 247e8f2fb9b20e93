package com.belrivel.phonerepairkt.util;

import com.a.a.t;
import com.a.a.u_2;
import com.a.a.a.m;

import java.util.Map;

class ParamRequest extends m {
    final NetworkRequest networkRequest;
    private final Map headers;

    ParamRequest(NetworkRequest networkRequest, int method, String url, u_2 successListener, t errorListener, Map headers) {
        super(method, url, successListener, errorListener);
        this.networkRequest = networkRequest;
        this.headers = headers;
    }

    @Override
    protected Map<String, String> l() {
        return this.headers;
    }
}
