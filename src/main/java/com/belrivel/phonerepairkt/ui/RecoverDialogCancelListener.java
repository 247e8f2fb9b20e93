/*
 * Click handler that cancels its own dialog; the activity it was given is stored but not used when
 * the click fires.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class RecoverDialogCancelListener implements View.OnClickListener {

     final OrderInformationRecoverActivity activity;
    private final Dialog dialog;

    RecoverDialogCancelListener(OrderInformationRecoverActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
