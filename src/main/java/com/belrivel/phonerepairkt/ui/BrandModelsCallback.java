/*
 * Fills a shared brand/model list from an HTTP response and drives the activity's loading dialog
 * around the request. onStart shows the dialog, and both onSuccess and onFailure dismiss it.
 * onSuccess parses the "result" array of the JSON body into Brand rows and notifies the adapter.
 * Which id and title keys are read depends on the "state" extra of the activity's intent. Some
 * states also copy each row's values into activity fields, so after the loop those fields hold the
 * last row's values.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.ModelAdapter;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.bean.Brand;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrandModelsCallback extends RequestCallBack<String> {
    private final ModelAdapter adapter;
    private final int state;
    /**
     * The list is owned by the activity and bound to the adapter; it is cleared and refilled in
     * place, so the adapter sees new rows after notifyDataSetChanged.
     */
    private final ArrayList list;
    final BrandModelsActivity activity;

    BrandModelsCallback(final BrandModelsActivity activity, final ArrayList list, final int state, final ModelAdapter adapter) {
        this.activity = activity;
        this.list = list;
        this.state = state;
        this.adapter = adapter;
    }

    /**
     * No progress is reported for this request; the loading dialog is the only feedback.
     */
    @Override
    public void onLoading(long total, final long current, final boolean isUploading) {
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        // Dismissed before parsing so that a malformed body still removes the dialog.
        ApiUrls.dismissLoadingDialog(activity.loadingDialog);
        try {
            // optJSONArray gives null when "result" is missing or not an array, which leaves the
            // list untouched; a body that is not a JSON object throws JSONException, handled
            // below.
            final JSONArray result = new JSONObject(response.result).optJSONArray("result");
            // An empty or missing array keeps the previous rows rather than clearing them.
            if (result != null && result.length() > 0) {
                list.clear();
                for (int i = 0; i < result.length(); ++i) {
                    // Each element must be a JSON object for this cast to succeed.
                    final JSONObject jsonObject = (JSONObject) result.get(i);
                    final Brand brand = new Brand();
                    // optString yields an empty string for a missing key, so such rows still
                    // appear with empty id or title.
                    brand.setBr_id(jsonObject.optString("b_id"));
                    brand.setBr_title(jsonObject.optString("b_name"));
                    list.add(brand);
                }
                adapter.notifyDataSetChanged();
            }
            // The block above runs for every state; for states 9 to 14 one of these blocks then
            // clears the list again and refills it from its own keys. For example, state 11 first
            // fills from b_id/b_name, then replaces those rows with c_id/c_name rows. getIntExtra
            // defaults to 0, which matches none of these blocks.
            if (result != null && result.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 9) {
                list.clear();
                for (int i = 0; i < result.length(); ++i) {
                    final JSONObject jsonObject = (JSONObject) result.get(i);
                    final Brand brand = new Brand();
                    // Overwritten on every pass, so after the loop tId and vId hold the last row's
                    // jdt_id and jdt_name.
                    activity.tId = jsonObject.optString("jdt_id");
                    activity.vId = jsonObject.optString("jdt_name");
                    brand.setBr_id(jsonObject.optString("jdt_id"));
                    brand.setBr_title(jsonObject.optString("jdt_name"));
                    list.add(brand);
                }
                adapter.notifyDataSetChanged();
            }
            if (result != null && result.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 10) {
                list.clear();
                for (int i = 0; i < result.length(); ++i) {
                    System.out.println("jo = " + ((JSONObject) result.get(i)).toString());
                    final JSONObject jsonObject = (JSONObject) result.get(i);
                    final Brand brand = new Brand();
                    // As above, xName ends with the last row's m_id and typeId with its m_name.
                    activity.xName = jsonObject.optString("m_id");
                    activity.typeId = jsonObject.optString("m_name");
                    brand.setBr_id(jsonObject.optString("m_id"));
                    brand.setBr_title(jsonObject.optString("m_name"));
                    list.add(brand);
                }
                adapter.notifyDataSetChanged();
            }
            if (result != null && result.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 11) {
                list.clear();
                for (int i = 0; i < result.length(); ++i) {
                    final JSONObject jsonObject = (JSONObject) result.get(i);
                    final Brand brand = new Brand();
                    brand.setBr_id(jsonObject.optString("c_id"));
                    brand.setBr_title(jsonObject.optString("c_name"));
                    list.add(brand);
                }
                adapter.notifyDataSetChanged();
            }
            if (result != null && result.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 12) {
                list.clear();
                for (int i = 0; i < result.length(); ++i) {
                    final JSONObject jsonObject = (JSONObject) result.get(i);
                    final Brand brand = new Brand();
                    // jdtId and jdtName end with the last row's values.
                    activity.jdtId = jsonObject.optString("jdt_id");
                    activity.jdtName = jsonObject.optString("jdt_name");
                    brand.setBr_id(jsonObject.optString("jdt_id"));
                    brand.setBr_title(jsonObject.optString("jdt_name"));
                    list.add(brand);
                }
                System.out.println("brs = " + list.toString());
                adapter.notifyDataSetChanged();
            }
            if (result != null && result.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 13) {
                list.clear();
                for (int i = 0; i < result.length(); ++i) {
                    final JSONObject jsonObject = (JSONObject) result.get(i);
                    final Brand brand = new Brand();
                    // After the loop these three fields hold the last row's m_id, m_name and
                    // money.
                    activity.provinceName = jsonObject.optString("m_id");
                    activity.brandName = jsonObject.optString("m_name");
                    activity.cityName = jsonObject.optString("money");
                    brand.setBr_id(jsonObject.optString("m_id"));
                    brand.setBr_title(jsonObject.optString("m_name"));
                    // State 13 is the only case that sets a price on the Brand.
                    brand.setPrice(jsonObject.optString("money"));
                    list.add(brand);
                }
                adapter.notifyDataSetChanged();
            }
            if (result != null && result.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 14) {
                list.clear();
                for (int i = 0; i < result.length(); ++i) {
                    final JSONObject jsonObject = (JSONObject) result.get(i);
                    final Brand brand = new Brand();
                    brand.setBr_id(jsonObject.optString("v_id"));
                    brand.setBr_title(jsonObject.optString("v_name"));
                    list.add(brand);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException ex) {
            // A parse error is only logged; the dialog is already gone, and the list keeps
            // whatever rows it had.
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // The dialog is shown only while the activity is not finishing, so no window is opened for
        // a closing activity.
        if (!activity.isFinishing()) {
            ApiUrls.showLoadingDialog(activity.loadingDialog);
        }
    }

    @Override
    public void onFailure(final HttpException error, final String msg) {
        // A failure only dismisses the dialog; no message is shown and the list keeps its rows.
        ApiUrls.dismissLoadingDialog(activity.loadingDialog);
    }
}
