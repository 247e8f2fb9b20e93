package com.belrivel.phonerepairkt.ui;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.belrivel.phonerepairkt.net.api.StringListCallback;

import java.util.List;

// 加载项目数据
class HuishouNextItemsCallback implements StringListCallback {
	final HuishouZhihuanNextActivity activity;

	HuishouNextItemsCallback(HuishouZhihuanNextActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the loaded names in a centered list dialog. Picking one writes it to tv_time.
	 * Touching outside dismisses it without a choice.
	 */
	@Override
	public void onItemsLoaded(List<String> names) {
		final String[] items = names.toArray(new String[] {});
		AlertDialog fuwuDialog = new AlertDialog.Builder(activity.context)
				.setItems(items, new HuishouNextItemClickListener(this, items)).create();
		fuwuDialog.getWindow().setGravity(Gravity.CENTER);
		fuwuDialog.setCanceledOnTouchOutside(true);
		fuwuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fuwuDialog.show();
	}
}
