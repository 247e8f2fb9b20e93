/*
 * Closes the delete-confirmation dialog without deleting anything; it is attached to the dialog's
 * cancel button when that dialog is built.
 */
package com.belrivel.phonerepairkt.adapter;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DeletePlaceClickListener parent;
    private final Dialog dialog;

    CancelClickListener(DeletePlaceClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
