/*
 * Click listener that simply cancels its dialog; the activity reference is kept but not consulted.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.view.View;

class ZhihuanDialogCancelListener implements View.OnClickListener {
     final OrderInformationZhihuanActivity activity;
    private final Dialog dialog;
    ZhihuanDialogCancelListener(OrderInformationZhihuanActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
