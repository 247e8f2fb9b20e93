/*
 * Keeps a MyGiftCertificatesActivity reference, but onItemClick has an empty body, so the row,
 * position and id of every tap are discarded.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 我的礼券只作展示：礼券在下单时从订单页的礼券一栏选用，这里点击不做处理
 */
class FirstListItemClickListener implements AdapterView.OnItemClickListener {

	final MyGiftCertificatesActivity activity;

	FirstListItemClickListener(MyGiftCertificatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
