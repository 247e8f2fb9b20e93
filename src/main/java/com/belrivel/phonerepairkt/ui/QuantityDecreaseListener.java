/*
 * Lowers one cart row's quantity by one and refuses to go below 1. It updates the shown count and
 * countMap, and recomputes the total over all checked rows when this row is checked. It then sends
 * a change of -1 for the row's goods, spec and price through addToCart.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

class QuantityDecreaseListener implements OnClickListener {

    final ShoppingCartAdapter adapter;

    private final CartItemViewHolder holder;
    private final int position;

    QuantityDecreaseListener(final ShoppingCartAdapter adapter, final CartItemViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // countText lives on the adapter and is shared by every row's listeners; it holds the text
        // read at this click.
        adapter.countText = this.holder.tvCount.getText().toString().trim();
        // Only the exact text "1" is blocked; the count text must otherwise be a whole number for
        // Integer.valueOf below.
        if (!TextUtils.isEmpty(adapter.countText) && adapter.countText.equals("1")) {
            ToastUtils.showToast(this.adapter.context, "数量最少为1");
        } else {
            try {
                this.holder.tvCount.setText((Integer.valueOf(adapter.countText) - 1) + "");
                // countText still holds the old value, so the view and countMap get the same
                // result; for example, "3" becomes 2 in both.
                adapter.activity.countMap.put(this.position, Integer.valueOf(adapter.countText) - 1);
                // Recomputed only when this row is checked, since an unchecked row adds nothing.
                // Example: checked rows 10.0×2 and 5.5×(3→2) give 20.0 + 11.0 = 31.0.
                if (adapter.activity.checkedMap.get(this.position)) {
                    adapter.activity.rowCount = adapter.items.size();
                    adapter.activity.totalMoney = 0.0f;
                    for (int i = 0; i < adapter.activity.rowCount; ++i) {
                        if (adapter.activity.checkedMap.get(i)) {
                            final float price = Float.parseFloat(adapter.items.get(i).get("price"));
                            final float rowTotal = price * adapter.activity.countMap.get(i);
                            adapter.activity.totalMoney += rowTotal;
                            adapter.activity.totalMoney = new BigDecimal(adapter.activity.totalMoney)
                                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .floatValue();
                            adapter.activity.checkedMap.put(i, true);
                        }
                    }
                    adapter.activity.totalText.setText(adapter.activity.totalMoney + "");
                }
                // Sends the -1 change with the spec URL-encoded as UTF-8; UTF-8 is always
                // supported, so the catch only satisfies the checked exception.
                adapter.cartApi.addToCart(
                        adapter.items.get(position).get("gid"),
                        MyApplication.userId + "",
                        "-1",
                        URLEncoder.encode(adapter.items.get(position).get("guige"), "utf-8"),
                        adapter.items.get(position).get("price"));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
    }
}
