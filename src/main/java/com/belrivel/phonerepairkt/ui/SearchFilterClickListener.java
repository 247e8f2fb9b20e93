/*
 * Handles a choice in a filter dialog of ShopSearchActivity: mode 0 is the category list and mode
 * 1 the brand list of the current category. Both set the chosen label and search by an id taken
 * from brandData, so the dialog items must line up with brandData (mode 0) or with the current
 * category's "b_name1" list (mode 1).
 */
package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Map;

class SearchFilterClickListener
        implements DialogInterface.OnClickListener {
    final ShopSearchActivity activity;
    private final int mode;
    private final String[] items;

    SearchFilterClickListener(ShopSearchActivity shopSearchActivity, int mode, String[] items) {
        this.activity = shopSearchActivity;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        // Picking a category refills brandNames from its "b_name1" entries, resets the brand
        // label, searches by the category id and stores which in brandIndex for a later mode-1
        // pick.
        if (mode == 0) {
            activity.typeText.setText(items[which]);
            //取数据
            ArrayList<Map<String, String>> bNames = (ArrayList) activity.brandData.get(which).get("b_name1");
            // A category without sub-entries keeps the previous brandNames.
            if (bNames != null && bNames.size() > 0) {
                activity.brandNames.clear();
                for (int j = 0; j < bNames.size(); j++) {
                    String name = bNames.get(j).get("name1");
                    activity.brandNames.add(name);
                }
            }
            activity.brandText.setText("全部品牌");
            activity.shopApi.searchByCategory((String) activity.brandData.get(which).get("id"));
            activity.brandIndex = which;
        }
        //品牌
        else if (mode == 1) {
            activity.brandText.setText(items[which]);
            ArrayList<Map<String, String>> list = (ArrayList) activity.brandData.get(activity.brandIndex).get("b_name1");
            System.out.println("list = " + list);
            // A pick past the sub list's end, or in a category without one, only changes the label.
            if (list != null && which < list.size()) {
                activity.shopApi.searchByCategory(list.get(which).get("id1"));
            }
        }
    }
}
