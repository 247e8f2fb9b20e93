/*
 * Cancels the dialog it was created with on click; the stored activity is not used by that action.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class RentDialogCancelListener implements View.OnClickListener {
     final OrderInformationRentActivity activity;
    private final Dialog dialog;
    RentDialogCancelListener(OrderInformationRentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
