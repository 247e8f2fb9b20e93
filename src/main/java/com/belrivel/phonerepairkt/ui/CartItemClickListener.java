/*
 * Toggles one cart row when it is tapped. It flips the row's checkbox, adds or subtracts that
 * row's price times quantity from totalMoney, records the mark in checkedMap and shows the rounded
 * total. Unlike the select-all and quantity listeners, it changes the total incrementally instead
 * of summing all checked rows again.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;

import com.belrivel.phonerepairkt.R;

import java.math.BigDecimal;

class CartItemClickListener implements OnItemClickListener {
    final ShoppingCaftActivity activity;

    CartItemClickListener(final ShoppingCaftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The checkbox state of the tapped view, not checkedMap, decides whether the row is being
        // removed from or added to the total.
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_ischeck);
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            final float price = Float.parseFloat(activity.goods.get(position).get("price"));
            final float rowTotal = price * activity.countMap.get(position);
            // Example: a total of 120.0, with this row priced 30.5 at quantity 2, drops to 59.0.
            activity.totalMoney -= rowTotal;
            activity.checkedMap.put(position, false);
            activity.totalMoney = new BigDecimal(activity.totalMoney)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            activity.totalText.setText(activity.totalMoney + "");
        } else {
            checkBox.setChecked(true);
            final float price = Float.parseFloat(activity.goods.get(position).get("price"));
            final float rowTotal = price * activity.countMap.get(position);
            activity.totalMoney += rowTotal;
            activity.checkedMap.put(position, true);
            activity.totalMoney = new BigDecimal(activity.totalMoney)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            activity.totalText.setText(activity.totalMoney + "");
        }
        // Redraws so recycled row views take their marks from checkedMap again.
        activity.cartAdapter.notifyDataSetChanged();
    }
}
