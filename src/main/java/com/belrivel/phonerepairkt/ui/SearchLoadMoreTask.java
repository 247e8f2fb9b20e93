/*
 * Shows one more page of search results. It ends both refresh indicators, updates the refresh
 * time, schedules listRefreshTask and recreates the adapter with count raised by 10, e.g. from 10
 * to 20 entries.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.SearchResultAdapter;

class SearchLoadMoreTask
        implements Runnable {
    final ShopSearchActivity activity;

    SearchLoadMoreTask(ShopSearchActivity shopSearchActivity) {
        this.activity = shopSearchActivity;
    }

    @Override
    public void run() {
        //关闭加载更多
        activity.refreshView.onPullUpRefreshComplete();
        activity.refreshView.onPullDownRefreshComplete();
        activity.updateRefreshTime();
        // listRefreshTask runs 10 ms later.
        activity.handler.postDelayed(activity.listRefreshTask, 10L);
        activity.count += 10;
        activity.adapter = new SearchResultAdapter(activity.context, activity.shops, activity.count);
        activity.resultList.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
    }
}
