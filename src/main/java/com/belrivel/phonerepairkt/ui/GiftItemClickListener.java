/*
 * Builds a result intent from the tapped row's map and ends ChooseGiftCertificatesActivity with
 * it.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 选中的礼券以结果码10返回：money、id、c_id
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseGiftCertificatesActivity activity;

	GiftItemClickListener(ChooseGiftCertificatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes dataList directly. GiftListCallback gives dataList and the adapter the
		// same list, which keeps the two aligned.
		Map<String, String> gift = activity.dataList.get(position);
		Intent intent = new Intent();
		intent.putExtra("money", gift.get("money"));
		intent.putExtra("id", gift.get("id"));
		intent.putExtra("c_id", gift.get("c_id"));
		// setResult comes before finish so that the caller receives the data.
		activity.setResult(10, intent);
		activity.finish();
	}
}
