/*
 * Click listener whose only action is to cancel the dialog passed in; the activity reference is
 * held but unused by the click.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class Queue1DialogCancelListener implements View.OnClickListener {

     final OrderInformationQueueActivity1 activity;
    private final Dialog dialog;

    Queue1DialogCancelListener(OrderInformationQueueActivity1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
