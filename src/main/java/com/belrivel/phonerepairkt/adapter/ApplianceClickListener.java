/*
 * Opens the repair, care or tips screen for one appliance row, chosen by the id of the tapped
 * view. The intent starts out aimed at the repair screen and is redirected for the care and tips
 * buttons. Every target gets the same row fields as extras.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Intent;
import android.view.View;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.ui.CareApplianceActivity;
import com.belrivel.phonerepairkt.ui.RegistProtocolActivity;
import com.belrivel.phonerepairkt.ui.RepairApplianceActivity;

import java.util.Map;

/**
 * 家电行的按钮：预约维修、预约保养（带上该家电的信息），保养常识
 */
class ApplianceClickListener implements View.OnClickListener {
	final ApplianceAdapter adapter;
	private final int position;

	ApplianceClickListener(ApplianceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The row is looked up at click time, so it reflects the adapter's list as it is at the
		// click, not as it was when the row was bound.
		Map<String, String> row = adapter.data.get(position);
		// The repair screen is the default, so any view id other than care or tips, including
		// tv_appliance_repair, ends up here.
		Intent intent = new Intent(adapter.context, RepairApplianceActivity.class);
		if (v.getId() == R.id.tv_appliance_care) {
			intent.setClass(adapter.context, CareApplianceActivity.class);
		} else if (v.getId() == R.id.tv_appliance_tips) {
			intent.setClass(adapter.context, RegistProtocolActivity.class);
			// Only the tips intent carries flagActivity, set to "ApplianceAdapter".
			intent.putExtra("flagActivity", "ApplianceAdapter");
		}
		intent.putExtra("id", row.get("b_id"));
		intent.putExtra("cp", row.get("t_cp"));
		intent.putExtra("pp", row.get("t_pp"));
		intent.putExtra("xh", row.get("t_xh"));
		intent.putExtra("riqi", row.get("t_riqi"));
		adapter.context.startActivity(intent);
	}
}
