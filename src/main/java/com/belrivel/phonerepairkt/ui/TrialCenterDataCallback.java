package com.belrivel.phonerepairkt.ui;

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
    public void onDataLoaded(final List<Map<String, String>> ttt) {
        // Empties the old list in place before the field points at the new one.
        activity.items.clear();
        activity.items = ttt;
        // Always rebuilds firstList's adapter and stops both its refresh and load-more, whatever
        // tab requested the data.
        activity.firstAdapter = new RepairOrderAdapter(activity.context, activity.items);
        activity.firstList.setAdapter(activity.firstAdapter);
        activity.firstRefresh.stopRefresh();
        activity.firstRefresh.stopLoadMore();
        activity.firstAdapter.notifyDataSetChanged();
    }
}
