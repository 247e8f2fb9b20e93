/*
 * Puts a loaded page of rows into the trial center's current tab. Tab 1 gets a new
 * ExperienceAdapter on secondList. Any other tab gets a new RepairOrderAdapter on firstList. In
 * both cases that tab's refresh view stops its refresh and load-more indicators.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.adapter.ExperienceAdapter;
import com.belrivel.phonerepairkt.adapter.RepairOrderAdapter;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class TrialCenterDataCallback implements BrandListCallback {

    final TiYanCenterActivity activity;

    TrialCenterDataCallback(final TiYanCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(final List<Map<String, String>> list) {
        // The old list is emptied before items is pointed at the new list, so anything still
        // holding the old list sees it empty.
        activity.items.clear();
        activity.items = list;
        // currentTab 1 selects the second list; every other value, including 0, falls through to
        // the first list.
        if (activity.currentTab == 1) {
            activity.secondAdapter = new ExperienceAdapter(activity.context, activity.items);
            activity.secondList.setAdapter(activity.secondAdapter);
            activity.secondRefresh.stopRefresh();
            activity.secondRefresh.stopLoadMore();
            return;
        }
        // The first tab: rebuilds firstList's adapter and stops its refresh and load-more.
        activity.firstAdapter = new RepairOrderAdapter(activity.context, activity.items);
        activity.firstList.setAdapter(activity.firstAdapter);
        activity.firstRefresh.stopRefresh();
        activity.firstRefresh.stopLoadMore();
        activity.firstAdapter.notifyDataSetChanged();
    }
}
