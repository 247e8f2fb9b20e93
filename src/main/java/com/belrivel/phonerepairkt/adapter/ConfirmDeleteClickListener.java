/*
 * Carries out a confirmed address deletion: it asks the adapter's callback to delete the row's
 * address, then to refresh, and finally closes the dialog.
 */
package com.belrivel.phonerepairkt.adapter;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeletePlaceClickListener parent;
    private final String addrId;
    private final Dialog dialog;

    ConfirmDeleteClickListener(DeletePlaceClickListener parent, String addrId, Dialog dialog) {
        this.parent = parent;
        this.addrId = addrId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // addrId must hold a decimal integer, or parseInt throws NumberFormatException before
        // anything is deleted.
        parent.adapter.callback.deletePlace(Integer.parseInt(addrId));
        parent.adapter.callback.refresh();
        dialog.dismiss();
    }
}
