/*
 * Opens the goods detail screen for a tapped cart row, passing the row's "gid" as the "id" extra
 * and its "guige" as the "yixuan" extra. getView creates a new instance on every bind, so the
 * stored position matches the view it is attached to.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenGoodDetailListener implements OnClickListener {
    final ShoppingCartAdapter adapter;
    private final int position;

    OpenGoodDetailListener(final ShoppingCartAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final String string = adapter.items.get(position).get("gid");
        final String string2 = adapter.items.get(position).get("guige");
        final Intent intent = new Intent(this.adapter.context, ShopGoodInformationActivity.class);
        intent.putExtra("id", string);
        intent.putExtra("yixuan", string2);
        this.adapter.context.startActivity(intent);
    }
}
