/*
 * Cancels the dialog it was given when the view it listens to is clicked; the dialog's own cancel
 * listener, if one is set, then runs.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class MailCancelDialogListener implements View.OnClickListener {
    final OrderInformationMailActivity activity;
    private final Dialog dialog;

    MailCancelDialogListener(OrderInformationMailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
