/*
 * Reloads the activity's current page by passing page, turned into a string, to
 * loadHelper.loadPage.
 */
package com.belrivel.phonerepairkt.ui;

class PhoneInfoRefreshRunnable implements Runnable {
     final PhoneInformationActivity activity;
     PhoneInfoRefreshRunnable(PhoneInformationActivity activity) {
         this.activity = activity;
     }
    @Override
    public void run() {
        activity.loadHelper.loadPage(activity.page + "");
    }
}
