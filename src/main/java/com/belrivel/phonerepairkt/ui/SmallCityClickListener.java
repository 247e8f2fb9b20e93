/*
 * Returns the tapped second-level item and its parent to the caller. The extra keys and the parent
 * fields used depend on the "state" the screen was launched with.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrivel.phonerepairkt.bean.Brand;

/**
 * 二级列表点击：返回一级项（p_id、p_name）和点中的二级项（x_id、x_name），结果码为state
 */
class SmallCityClickListener implements AdapterView.OnItemClickListener {
	final BrandModelsActivity activity;

	SmallCityClickListener(BrandModelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A missing "state" gives 0, which matches no branch. It is also Activity.RESULT_CANCELED,
		// so the caller receives an empty intent marked cancelled.
		int state = activity.getIntent().getIntExtra("state", 0);
		Brand item = activity.smallBrands.get(position);
		Intent intent = new Intent();
		if (state >= 1 && state <= 6) {
			intent.putExtra("p_id", activity.xhId);
			intent.putExtra("p_name", activity.pName);
			intent.putExtra("x_id", item.getBr_id());
			intent.putExtra("x_name", item.getBr_title());
		}
		// State 12 takes the parent from jdtId and jdtName, while state 9 uses xhId and pName
		// under the same jdt keys.
		if (state == 12) {
			intent.putExtra("jdt_id", activity.jdtId);
			intent.putExtra("jdt_name", activity.jdtName);
			intent.putExtra("t_id", item.getBr_id());
			intent.putExtra("t_name", item.getBr_title());
		}
		if (state == 9) {
			intent.putExtra("jdt_id", activity.xhId);
			intent.putExtra("jdt_name", activity.pName);
			intent.putExtra("t_id", item.getBr_id());
			intent.putExtra("t_name", item.getBr_title());
		}
		if (state == 10) {
			intent.putExtra("m_id", activity.xhId);
			intent.putExtra("m_name", activity.pName);
			intent.putExtra("c_id", item.getBr_id());
			intent.putExtra("c_name", item.getBr_title());
		}
		// The state doubles as the result code. For example, state 10 returns code 10 with m_ and
		// c_ extras, while states 7, 8 and 11 return no extras.
		activity.currentState = state;
		activity.setResult(activity.currentState, intent);
		activity.finish();
	}
}
