/*
 * Long-pressing a row asks the data manager to make that address the default, identified by its
 * integer addr_id.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;
import android.widget.AdapterView;

// 长按地址：设为默认地址
class AddressLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyAddressActivity activity;

	AddressLongClickListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// parseInt throws NumberFormatException if addr_id is missing or not an integer string.
		activity.dataManager.setDefaultAddress(Integer.parseInt(activity.addressList.get(position).get("addr_id")));
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
