/*
 * Cancels the dialog it was given when the view it listens to is clicked; the dialog's own cancel
 * listener, if one is set, then runs.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class Home1CancelDialogListener implements View.OnClickListener {
    final OrderInformationHomeActivity1 activity;
    private final Dialog dialog;

    Home1CancelDialogListener(OrderInformationHomeActivity1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
