/*
 * Click listener that cancels the dialog it was built with; the stored activity reference plays no
 * part in the click itself.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class MailDialogCancelListener implements View.OnClickListener {
     final OrderInformationMailActivity1 activity;
    private final Dialog dialog;

    MailDialogCancelListener(OrderInformationMailActivity1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
