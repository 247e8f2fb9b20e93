/*
 * Cancels the dialog it was given when the view it listens to is clicked; the dialog's own cancel
 * listener, if one is set, then runs.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class ApplianceCareCancelDialogListener implements View.OnClickListener {
    final OrderInformationApplianceCare activity;
    private final Dialog dialog;

    ApplianceCareCancelDialogListener(OrderInformationApplianceCare activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
