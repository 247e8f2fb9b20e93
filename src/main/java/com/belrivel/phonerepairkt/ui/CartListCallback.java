/*
 * Rebuilds the cart screen when the cart rows arrive. It stores the rows on the activity and binds
 * a freshly created ShoppingCartAdapter. It then resets the total to 0 and marks each row
 * unchecked, with its quantity taken from the row's "num" field.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CartListCallback implements BrandListCallback {

    final ShoppingCaftActivity activity;

    CartListCallback(final ShoppingCaftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(final List<Map<String, String>> list) {
        activity.goods = list;
        if (activity.goods != null) {
            final int size = activity.goods.size();
        }
        activity.cartAdapter = new ShoppingCartAdapter(activity, activity.context, list);
        activity.goodsList.setAdapter(activity.cartAdapter);
        activity.cartAdapter.notifyDataSetChanged();
        activity.checkedMap = new HashMap<>();
        activity.totalMoney = 0.0f;
        activity.totalText.setText(activity.totalMoney + "");
        // goods.size() here requires a non-null list.
        for (int i = 0; i < activity.goods.size(); ++i) {
            activity.checkedMap.put(i, false);
            // "num" must be an integer string; a missing key turns into the text "null", which
            // parseInt rejects.
            activity.countMap.put(i, Integer.parseInt(activity.goods.get(i).get("num") + ""));
        }
    }
}
