/*
 * Replaces ShopSearchActivity's results with the loaded list, restarts paging at 10 shown entries
 * with a new SearchResultAdapter, and ends the pull-down refresh indicator, the same steps as
 * SearchBrandsCallback.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.SearchResultAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class SearchResultsCallback
        implements BrandListCallback {
    final ShopSearchActivity activity;

    SearchResultsCallback(ShopSearchActivity shopSearchActivity) {
        this.activity = shopSearchActivity;
    }

    @Override
    public void onListLoaded(List<Map<String, String>> list) {
        activity.shops = list;
        activity.count = 10;
        activity.adapter = new SearchResultAdapter(activity.context, activity.shops, activity.count);
        activity.resultList.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        activity.refreshView.onPullDownRefreshComplete();
    }
}
