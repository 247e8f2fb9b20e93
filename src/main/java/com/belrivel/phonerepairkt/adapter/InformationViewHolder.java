/*
 * Caches the child views of one information row so getView can rebind them without repeated
 * lookups.
 */
package com.belrivel.phonerepairkt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InformationViewHolder {
    final InformationAdapter adapter;
    TextView createTime, time, title, content, dayTime;
    ImageView icon;

    InformationViewHolder(InformationAdapter adapter) {
        this.adapter = adapter;
    }
}
