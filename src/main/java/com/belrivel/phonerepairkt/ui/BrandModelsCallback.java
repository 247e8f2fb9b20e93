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

/**
 * Fills the shared Brand list from the "result" array of a JSON reply. The intent's "state" extra
 * picks which id and name keys are read.
 */
class BrandModelsCallback extends RequestCallBack<String> {
    private final ModelAdapter adapter;
    private final int state;
    private final ArrayList list;
    final BrandModelsActivity activity;

    BrandModelsCallback(final BrandModelsActivity activity, final ArrayList list, final int state, final ModelAdapter adapter) {
        this.activity = activity;
        this.list = list;
        this.state = state;
        this.adapter = adapter;
    }

    @Override
    public void onLoading(long total, final long n, final boolean b) {
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        // Dismissed before parsing, so the dialog closes even when the JSON is malformed.
        ApiUrls.dismissLoadingDialog(activity.loadingDialog);
        try {
            // A missing or empty "result" leaves the list and the adapter unchanged.
            final JSONArray optJSONArray = new JSONObject(response.result).optJSONArray("result");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                // This block runs for every state and reads "b_id"/"b_name". For states 9 to 14, a
                // later block clears the list again and refills it with its own keys.
                list.clear();
                for (int i = 0; i < optJSONArray.length(); ++i) {
                    final JSONObject jsonObject = (JSONObject) optJSONArray.get(i);
                    final Brand brand = new Brand();
                    // optString returns "" for a missing key, so rows with absent fields are still
                    // added, with empty text.
                    brand.setBr_id(jsonObject.optString("b_id"));
                    brand.setBr_title(jsonObject.optString("b_name"));
                    list.add(brand);
                }
                adapter.notifyDataSetChanged();
            }
            // "state" defaults to 0 when the extra is absent.
            if (optJSONArray != null && optJSONArray.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 9) {
                list.clear();
                for (int j = 0; j < optJSONArray.length(); ++j) {
                    final JSONObject jsonObject2 = (JSONObject) optJSONArray.get(j);
                    final Brand brand2 = new Brand();
                    // These activity fields are overwritten on each row, so they end holding the
                    // last row's values.
                    activity.tId = jsonObject2.optString("jdt_id");
                    activity.vId = jsonObject2.optString("jdt_name");
                    brand2.setBr_id(jsonObject2.optString("jdt_id"));
                    brand2.setBr_title(jsonObject2.optString("jdt_name"));
                    list.add(brand2);
                }
                adapter.notifyDataSetChanged();
            }
            if (optJSONArray != null && optJSONArray.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 10) {
                list.clear();
                for (int k = 0; k < optJSONArray.length(); ++k) {
                    System.out.println("jo = " + ((JSONObject) optJSONArray.get(k)).toString());
                    final JSONObject jsonObject3 = (JSONObject) optJSONArray.get(k);
                    final Brand brand3 = new Brand();
                    activity.xName = jsonObject3.optString("m_id");
                    activity.typeId = jsonObject3.optString("m_name");
                    brand3.setBr_id(jsonObject3.optString("m_id"));
                    brand3.setBr_title(jsonObject3.optString("m_name"));
                    list.add(brand3);
                }
                adapter.notifyDataSetChanged();
            }
            if (optJSONArray != null && optJSONArray.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 11) {
                list.clear();
                for (int l = 0; l < optJSONArray.length(); ++l) {
                    final JSONObject jsonObject4 = (JSONObject) optJSONArray.get(l);
                    final Brand brand4 = new Brand();
                    brand4.setBr_id(jsonObject4.optString("c_id"));
                    brand4.setBr_title(jsonObject4.optString("c_name"));
                    list.add(brand4);
                }
                adapter.notifyDataSetChanged();
            }
            if (optJSONArray != null && optJSONArray.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 12) {
                list.clear();
                for (int n = 0; n < optJSONArray.length(); ++n) {
                    final JSONObject jsonObject5 = (JSONObject) optJSONArray.get(n);
                    final Brand brand5 = new Brand();
                    activity.modelName = jsonObject5.optString("jdt_id");
                    activity.extraA = jsonObject5.optString("jdt_name");
                    brand5.setBr_id(jsonObject5.optString("jdt_id"));
                    brand5.setBr_title(jsonObject5.optString("jdt_name"));
                    list.add(brand5);
                }
                System.out.println("brs = " + list.toString());
                adapter.notifyDataSetChanged();
            }
            if (optJSONArray != null && optJSONArray.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 13) {
                list.clear();
                for (int n2 = 0; n2 < optJSONArray.length(); ++n2) {
                    final JSONObject jsonObject6 = (JSONObject) optJSONArray.get(n2);
                    final Brand brand6 = new Brand();
                    activity.provinceName = jsonObject6.optString("m_id");
                    activity.brandName = jsonObject6.optString("m_name");
                    // State 13 also copies "money" into each Brand's price.
                    activity.cityName = jsonObject6.optString("money");
                    brand6.setBr_id(jsonObject6.optString("m_id"));
                    brand6.setBr_title(jsonObject6.optString("m_name"));
                    brand6.setPrice(jsonObject6.optString("money"));
                    list.add(brand6);
                }
                adapter.notifyDataSetChanged();
            }
            if (optJSONArray != null && optJSONArray.length() > 0 && activity.getIntent().getIntExtra("state", 0) == 14) {
                list.clear();
                for (int n3 = 0; n3 < optJSONArray.length(); ++n3) {
                    final JSONObject jsonObject7 = (JSONObject) optJSONArray.get(n3);
                    final Brand brand7 = new Brand();
                    brand7.setBr_id(jsonObject7.optString("v_id"));
                    brand7.setBr_title(jsonObject7.optString("v_name"));
                    list.add(brand7);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException ex) {
            // Parse errors are only printed; rows added before the failure stay in the list, and
            // the adapter is not notified.
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!activity.isFinishing()) {
            ApiUrls.showLoadingDialog(activity.loadingDialog);
        }
    }

    @Override
    public void onFailure(final HttpException ex, final String s) {
        // On this path the loading dialog is closed, and the list keeps its previous rows.
        ApiUrls.dismissLoadingDialog(activity.loadingDialog);
    }
}
