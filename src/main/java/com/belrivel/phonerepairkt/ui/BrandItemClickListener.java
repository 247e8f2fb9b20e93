/*
 * Handles a tap in the brand list of BrandModelsActivity, choosing what to do from the integer
 * "state" extra of the intent that started the activity. For states 7, 8, 11 and 14 it hands the
 * tapped brand's id and title (and, for 7, its tel) back to the caller through setResult and
 * finishes. When the network is up, states 1 to 6 and 9 to 13 instead fetch a second-level list
 * into smallBrands through smallBrandAdapter, from a URL built from the tapped id or from activity
 * fields. After that it always shows the small list panel and records the tapped id and title in
 * xhId and pName.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.bean.Brand;

/**
 * Reads and writes the activity's package-level fields directly, so position must index the same
 * brands list that backs the clicked adapter.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandModelsActivity activity;

    BrandItemClickListener(BrandModelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // State 7 passes currentState unchanged as the result code, while 8, 11 and 14 first set
        // currentState so the result code equals the state number.
        if (activity.getIntent().getIntExtra("state", 0) == 7) {
            Intent i = new Intent();
            i.putExtra("x_tel", activity.brands.get(position).getBr_tel());
            i.putExtra("x_id", activity.brands.get(position).getBr_id());
            i.putExtra("x_name", activity.brands.get(position).getBr_title());
            activity.setResult(activity.currentState, i);
            // finish() does not return from this method, so the checks below and the panel setup
            // at the end still run for these states.
            activity.finish();
        }
        if (activity.getIntent().getIntExtra("state", 0) == 8) {
            Intent i = new Intent();
            i.putExtra("type_id", activity.brands.get(position).getBr_id());
            i.putExtra("type_name", activity.brands.get(position).getBr_title());
            activity.currentState = 8;
            activity.setResult(activity.currentState, i);
            activity.finish();
        }
        if (activity.getIntent().getIntExtra("state", 0) == 11) {
            Intent i = new Intent();
            i.putExtra("v_id", activity.brands.get(position).getBr_id());
            i.putExtra("v_name", activity.brands.get(position).getBr_title());
            activity.currentState = 11;
            activity.setResult(activity.currentState, i);
            activity.finish();
        }
        if (activity.getIntent().getIntExtra("state", 0) == 14) {
            Intent i = new Intent();
            i.putExtra("v_id", activity.brands.get(position).getBr_id());
            i.putExtra("v_name", activity.brands.get(position).getBr_title());
            activity.currentState = 14;
            activity.setResult(activity.currentState, i);
            activity.finish();
        }
        //如果网络可用
        if (ApiUrls.isNetworkAvailable(activity.context)) {
            //加载型号
            if (activity.getIntent().getIntExtra("state", 0) == 1) {
                // loadBrandsWithType gets 0 as its last argument in every branch except state 3,
                // which passes 2.
                activity.loadBrandsWithType(ApiUrls.phoneModelUrl(activity.brands.get(position).getBr_id()), activity.smallBrands, activity.smallBrandAdapter, 0);
            }
            //加载版本
            else if (activity.getIntent().getIntExtra("state", 0) == 2) {
                // State 2 ignores the tapped position and builds its URL from the "shoujipinpai"
                // string extra, so every item requests the same list.
                activity.loadBrandsWithType(ApiUrls.phoneVersionUrl(activity.getIntent().getStringExtra("shoujipinpai")), activity.smallBrands, activity.smallBrandAdapter, 0);
            }
            //加载维修细则
            else if (activity.getIntent().getIntExtra("state", 0) == 3) {
                activity.loadBrandsWithType(ApiUrls.phoneRepairSubcategoryUrl(activity.brands.get(position).getBr_id()), activity.smallBrands, activity.smallBrandAdapter, 2);
            }
            //加载型号
            else if (activity.getIntent().getIntExtra("state", 0) == 4) {
                activity.loadBrandsWithType(ApiUrls.recycleModelDetailUrl(activity.brands.get(position).getBr_id()), activity.smallBrands, activity.smallBrandAdapter, 0);
            }
            //加载颜色
            else if (activity.getIntent().getIntExtra("state", 0) == 5) {
                activity.loadBrandsWithType(ApiUrls.recycleColorUrl(activity.brands.get(position).getBr_id()), activity.smallBrands, activity.smallBrandAdapter, 0);
            }
            //加载回收内容
            else if (activity.getIntent().getIntExtra("state", 0) == 6) {
                // State 6 always requests recycleYearUrl with "0", whatever item was tapped.
                activity.loadBrandsWithType(ApiUrls.recycleYearUrl("0"), activity.smallBrands, activity.smallBrandAdapter, 0);
            } else if (activity.getIntent().getIntExtra("state", 0) == 9) {
                if (!TextUtils.isEmpty(activity.tId)) {
                    // States 9 and 10 load only when tId (state 9) or xName (state 10) is
                    // non-empty, and Integer.valueOf throws NumberFormatException if the tapped id
                    // is not a decimal integer.
                    activity.loadBrands(ApiUrls.rentalModelByJdtUrl(Integer.valueOf(activity.brands.get(position).getBr_id())), activity.smallBrands, activity.smallBrandAdapter);
                }
            } else if (activity.getIntent().getIntExtra("state", 0) == 10) {
                if (!TextUtils.isEmpty(activity.xName)) {
                    activity.loadBrands(ApiUrls.rentalColorUrl(Integer.valueOf(activity.brands.get(position).getBr_id())), activity.smallBrands, activity.smallBrandAdapter);
                }
            } else if (activity.getIntent().getIntExtra("state", 0) == 11) {
                // State 11 loads a fixed path under BASE_URL rather than an id-based URL.
                activity.loadBrands(ApiUrls.BASE_URL + "appa/zulin_bb.php", activity.smallBrands, activity.smallBrandAdapter);
            } else if (activity.getIntent().getIntExtra("state", 0) == 12) {
                if (!TextUtils.isEmpty(activity.jdtId)) {
                    System.out.println("br = " + activity.brands.toString());
                    // jdtId is replaced by the tapped id before use; the emptiness check above
                    // saw the old value.
                    activity.jdtId = activity.brands.get(position).getBr_id();
                    activity.jdtName = activity.brands.get(position).getBr_title();
                    activity.loadBrands(ApiUrls.exchangeModelUrl(Integer.parseInt(activity.jdtId)), activity.smallBrands, activity.smallBrandAdapter);
                }
            } else if (activity.getIntent().getIntExtra("state", 0) == 13) {
                if (!TextUtils.isEmpty(activity.provinceName)) {
                    // State 13 uses provinceName, not the tapped item, as the numeric id of the
                    // request, so provinceName must hold an integer string.
                    activity.loadBrands(ApiUrls.exchangeColorByIdUrl(Integer.parseInt(activity.provinceName)), activity.smallBrands, activity.smallBrandAdapter);
                }
            }
        } else {
            Toast.makeText(activity.context, "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
        // Runs for every state and also when offline, so the panel opens with whatever
        // smallBrandAdapter currently holds.
        activity.smallCityPanel.setVisibility(View.VISIBLE);
        activity.smallCityList.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.translate_citylist_in));
        activity.smallCityList.setAdapter(activity.smallBrandAdapter);
        // Overwritten on every tap, including taps that already finished the activity above.
        activity.xhId = activity.brands.get(position).getBr_id();
        activity.pName = activity.brands.get(position).getBr_title();
    }
}
