/*
 * Refreshes the list adapter when one exists, then ends both the pull-to-refresh and load-more
 * indicators so neither spinner stays visible.
 */
package com.belrivel.phonerepairkt.ui;

class PhoneInfoUpdateRunnable implements Runnable {
     final PhoneInformationActivity activity;
     PhoneInfoUpdateRunnable(PhoneInformationActivity activity) {
         this.activity = activity;
     }
    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();
    }
}
