/*
 * Parses a brand-list response into the activity's index-aligned brands and brandNames lists, then
 * either signals the activity's handler to continue or shows a no-data toast and closes the
 * screen. Entries are appended, so repeated calls add to the lists rather than replacing them.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.Toast;

import com.belrivel.phonerepairkt.bean.Brand;
import com.belrivel.phonerepairkt.util.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddBrandCallback implements RequestCallback {

     final AddJiadianActivity activity;

    AddBrandCallback(AddJiadianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // Only a message value of 1 loads entries; any other value skips straight to the size
            // check below.
            if (obj.optInt("message") == 1) {
                JSONArray array = obj.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject em = array.getJSONObject(i);
                    Brand be = new Brand();
                    be.setBr_id(em.optString("b_id"));
                    be.setBr_title(em.optString("b_name"));
                    activity.brands.add(be);
                    activity.brandNames.add(em.optString("b_name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This check also runs after a JSONException, so a malformed response with no earlier
        // brands closes the activity.
        if (activity.brands != null && activity.brands.size() > 0) {
            activity.handler.sendEmptyMessage(291);
        } else {
            Toast.makeText(activity.context, "暂无数据！", Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
        }
    }

    @Override
    public void onFailure() {
    }
}
