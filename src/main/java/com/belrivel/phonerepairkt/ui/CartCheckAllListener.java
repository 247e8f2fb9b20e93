/*
 * Handles the cart's select-all checkbox. Checking marks every row in checkedMap and sums price
 * times quantity of all rows into totalMoney. Unchecking clears every mark and sets the total to
 * 0. It writes the activity's shared state and then redraws the list, so getView applies the new
 * marks.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import java.math.BigDecimal;

class CartCheckAllListener implements OnCheckedChangeListener {
    final ShoppingCaftActivity activity;

    CartCheckAllListener(final ShoppingCaftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            if (activity.goods != null) {
                activity.rowCount = activity.goods.size();
                activity.totalMoney = 0.0f;
                for (int i = 0; i < activity.rowCount; ++i) {
                    // The price is a decimal string; countMap needs an entry for every row, as
                    // CartListCallback sets up, or unboxing fails.
                    final float price = Float.parseFloat(activity.goods.get(i).get("price"));
                    final float rowTotal = price * activity.countMap.get(i);
                    activity.totalMoney += rowTotal;

                    // The running float sum is rounded half up to two decimals after each row; for
                    // example, 59.69999 becomes 59.7 before it is shown.
                    activity.totalMoney = new BigDecimal(activity.totalMoney)
                            .setScale(2, BigDecimal.ROUND_HALF_UP)
                            .floatValue();
                    activity.checkedMap.put(i, true);
                }
                activity.totalText.setText(activity.totalMoney + "");
            }
        } else if (activity.goods != null) {
            activity.rowCount = activity.goods.size();
            for (int j = 0; j < activity.rowCount; ++j) {
                activity.checkedMap.put(j, false);
            }
            activity.totalMoney = 0.0f;
            activity.totalText.setText(activity.totalMoney + "");
        }
        // Redraws so each row's checkbox is set again from checkedMap.
        activity.cartAdapter.notifyDataSetChanged();
    }
}
