/*
 * Cancels the given dialog when clicked; the activity field is kept alongside it but the click
 * does not touch it.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class QueueDialogCancelListener implements View.OnClickListener {

     final OrderInformationQueueActivity activity;
    private final Dialog dialog;

    QueueDialogCancelListener(OrderInformationQueueActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
