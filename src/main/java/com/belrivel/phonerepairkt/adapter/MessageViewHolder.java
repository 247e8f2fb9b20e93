/*
 * Holds one message row's four text views, filled once and reused on recycling.
 */
package com.belrivel.phonerepairkt.adapter;

import android.widget.TextView;

class MessageViewHolder {
    final MessageAdapter adapter;
    TextView name, time, message, reply;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
