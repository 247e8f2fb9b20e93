/*
 * Rebuilds ShopSearchActivity's typeNames from the category list, keeping only the first list ever
 * received in brandData. If a category name equals the activity's type, brandIndex is set to that
 * index and loadBrandNames is called once after the loop.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;

import com.belrivel.phonerepairkt.net.api.CategoryListCallback;

import java.util.List;
import java.util.Map;

class SearchCategoriesCallback
        implements CategoryListCallback {
    final ShopSearchActivity activity;

    SearchCategoriesCallback(ShopSearchActivity shopSearchActivity) {
        this.activity = shopSearchActivity;
    }

    @Override
    public void onCategoriesLoaded(List<Map<String, Object>> list) {
        // Later calls reuse the stored brandData, so typeNames is rebuilt from the first list even
        // when a different one arrives.
        if (activity.brandData == null) {
            activity.brandData = list;
        }
        activity.typeNames.clear();
        for (int i = 0; i < activity.brandData.size(); i++) {
            String name = (String) activity.brandData.get(i).get("name");
            activity.typeNames.add(name);
            if (!TextUtils.isEmpty(activity.type) && activity.type.equals(name)) {
                activity.loading = true;
                // With duplicate names the last matching index wins.
                activity.brandIndex = i;
            }
        }
        //请求品牌二级分类
        if (activity.loading) {
            activity.loadBrandNames();
            activity.loading = false;
        }
    }
}
