/*
 * Opens the address editing screen for one row, passing the address id and the row's name, mobile
 * and address text as intent extras.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Intent;
import android.view.View;

import com.belrivel.phonerepairkt.ui.EditPlaceActivity;

class EditPlaceClickListener implements View.OnClickListener {
    final PlaceAdapter adapter;
    private final String addrId;
    private final int position;

    EditPlaceClickListener(PlaceAdapter adapter, String addrId, int position) {
        this.adapter = adapter;
        this.addrId = addrId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, EditPlaceActivity.class);
        intent.putExtra("addr_id", addrId);
        // The row map is looked up by position when clicked, not when bound, so the extras reflect
        // whatever the list holds at that index then; the addr_name value travels under the key
        // place.
        intent.putExtra("name", adapter.data.get(position).get("name"));
        intent.putExtra("mobile", adapter.data.get(position).get("mobile"));
        intent.putExtra("place", adapter.data.get(position).get("addr_name"));
        adapter.context.startActivity(intent);
    }
}
