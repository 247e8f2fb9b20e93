/*
 * Long-pressing an appliance row in JiadianRepairActivity opens a menu from
 * R.array.alertdialog_delete_appliance whose handler keeps the row position. Returning false
 * leaves the long press unconsumed.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.belrivel.phonerepairkt.R;

// 长按事件监听器
class JiadianItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final JiadianRepairActivity activity;

	JiadianItemLongClickListener(JiadianRepairActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		new AlertDialog.Builder(activity.context)
				.setItems(R.array.alertdialog_delete_appliance,
						new JiadianDeleteClickListener(this, position)).show();
		return false;
	}
}
