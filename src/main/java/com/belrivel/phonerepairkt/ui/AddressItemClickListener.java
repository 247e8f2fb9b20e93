/*
 * Returns the tapped address to the page that opened the address list, then closes the list.
 * position indexes addressList directly, so the list view must have no header rows.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

// 选中地址：把收件人、电话、地址交给调用页（结果码1）
class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final MyAddressActivity activity;

	AddressItemClickListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> address = activity.addressList.get(position);
		Intent intent = new Intent();
		intent.putExtra("name", address.get("name"));
		intent.putExtra("mobile", address.get("mobile"));
		intent.putExtra("addr_name", address.get("addr_name"));
		// Result code 1 is used here, not RESULT_OK, which is -1.
		activity.setResult(1, intent);
		activity.finish();
	}
}
