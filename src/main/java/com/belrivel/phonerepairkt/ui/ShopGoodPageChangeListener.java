/*
 * Highlights the tab that matches the selected ViewPager page of ShopGoodProductionActivity: page
 * 0 paints tab1Layout with tab_huise and tab2Layout white, and page 1 the reverse. Other positions
 * and all scroll events leave the colors as they were.
 */
package com.belrivel.phonerepairkt.ui;

import android.support.v4.view.ViewPager;

import com.belrivel.phonerepairkt.R;

class ShopGoodPageChangeListener implements ViewPager.OnPageChangeListener{
    final ShopGoodProductionActivity activity;

    ShopGoodPageChangeListener(ShopGoodProductionActivity shopGoodProductionActivity) {
        this.activity = shopGoodProductionActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Resources.getColor(int) reads the color resource without applying a theme.
                activity.tab1Layout.setBackgroundColor(activity.getResources().getColor(R.color.tab_huise));
                activity.tab2Layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                break;
            case 1:
                activity.tab1Layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                activity.tab2Layout.setBackgroundColor(activity.getResources().getColor(R.color.tab_huise));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
