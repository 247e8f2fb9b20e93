/*
 * Holds the five text views of one address row, including the edit and delete controls.
 */
package com.belrivel.phonerepairkt.adapter;

import android.widget.TextView;

class PlaceViewHolder {
    final PlaceAdapter adapter;
    TextView name;
    TextView mobile;
    TextView place;
    TextView edit;
    TextView delete;

    PlaceViewHolder(PlaceAdapter adapter) {
        this.adapter = adapter;
    }
}
