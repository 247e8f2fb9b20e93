/*
 * A Volley StringRequest whose getParams returns the map given at construction, so Volley sends
 * those pairs as the form body.
 */
package com.belrivel.phonerepairkt.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamRequest extends StringRequest {
    final NetworkRequest networkRequest;
    private final Map params;

    ParamRequest(NetworkRequest networkRequest, int method, String url, Response.Listener<String> successListener, Response.ErrorListener errorListener, Map params) {
        super(method, url, successListener, errorListener);
        this.networkRequest = networkRequest;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // A null or empty map sends no body parameters.
        return this.params;
    }
}
