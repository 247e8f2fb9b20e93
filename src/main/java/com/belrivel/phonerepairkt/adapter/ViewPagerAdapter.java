/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page's key object is the view
 * itself, which lets isViewFromObject compare by identity and destroyItem remove the key straight
 * from the container.
 */
package com.belrivel.phonerepairkt.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    ArrayList<View> views = null;
    
    /**
     * A null list is replaced with an empty one, giving zero pages.
     */
    public ViewPagerAdapter(ArrayList<View> views) {
        if (views != null) {
            this.views = views;
        } else {
            this.views = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        ((ViewPager) container).addView(view);
        return views.get(position);
    }

}
