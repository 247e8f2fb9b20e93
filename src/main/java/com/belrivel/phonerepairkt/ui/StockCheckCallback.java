/*
 * Parses a JSON reply for ShopOrderInformationActivity and stores its "message" field in status. A
 * missing field stores an empty string, because optString defaults to "", and a reply that is not
 * valid JSON leaves status unchanged. Failures are ignored.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StockCheckCallback
        implements RequestCallback {
    final ShopOrderInformationActivity activity;

    StockCheckCallback(ShopOrderInformationActivity shopOrderInformationActivity) {
        this.activity = shopOrderInformationActivity;
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject jb = new JSONObject(json);
            System.out.println("t = " + json.toString());
            String message = jb.optString("message");
            activity.status = message;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {

    }
}
