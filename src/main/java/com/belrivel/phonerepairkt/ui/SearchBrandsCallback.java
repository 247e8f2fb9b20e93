/*
 * Replaces ShopSearchActivity's result list with the freshly loaded one, rebuilds the adapter so
 * it shows the first 10 entries, and ends the pull-down refresh indicator.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.SearchResultAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class SearchBrandsCallback
        implements BrandListCallback {
    final ShopSearchActivity activity;

    SearchBrandsCallback(ShopSearchActivity shopSearchActivity) {
        this.activity = shopSearchActivity;
    }

    @Override
    public void onListLoaded(List<Map<String, String>> list) {
        activity.shops = list;
        //重置展示条目数量
        activity.count = 10;
        activity.adapter = new SearchResultAdapter(activity.context, activity.shops, activity.count);
        activity.resultList.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        //关闭刷新
        activity.refreshView.onPullDownRefreshComplete();
    }
}
