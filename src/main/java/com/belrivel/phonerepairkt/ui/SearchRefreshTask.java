/*
 * Runnable that tells ShopSearchActivity's adapter its data changed, and does nothing while no
 * adapter has been created.
 */
package com.belrivel.phonerepairkt.ui;

class SearchRefreshTask
        implements Runnable {
    final ShopSearchActivity activity;

    SearchRefreshTask(ShopSearchActivity shopSearchActivity) {
        this.activity = shopSearchActivity;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
