/*
 * Opens a confirmation dialog when a row's delete control is clicked, and hands the row's address
 * id on to the dialog's buttons. A fresh dialog and content view are inflated on every click, so
 * no state carries over between clicks.
 */
package com.belrivel.phonerepairkt.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

class DeletePlaceClickListener implements View.OnClickListener {
    final PlaceAdapter adapter;
    private final String addrId;

    DeletePlaceClickListener(PlaceAdapter adapter, String addr_id) {
        this.adapter = adapter;
        this.addrId = addr_id;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialogCache = new Dialog(adapter.context, R.style.MyDialog);
        View viewCache = View.inflate(adapter.context, R.layout.mydialog_cache, null);
        dialogCache.setContentView(viewCache);
        ((TextView) viewCache.findViewById(R.id.tv_title)).setText("确认删除");
        ((TextView) viewCache.findViewById(R.id.tv_content)).setText("是否删除地址");
        RelativeLayout cancel = (RelativeLayout) viewCache.findViewById(R.id.cancel_clearCache);
        RelativeLayout delete = (RelativeLayout) viewCache
                .findViewById(R.id.sure_clearCache);
        // Both button listeners share this one dialog instance, so whichever button is pressed
        // closes the same dialog; only the confirm button receives the address id.
        cancel.setOnClickListener(new CancelClickListener(this, dialogCache));
        delete.setOnClickListener(new ConfirmDeleteClickListener(this, addrId, dialogCache));
        dialogCache.show();
    }
}
