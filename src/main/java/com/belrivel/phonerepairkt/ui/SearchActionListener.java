/*
 * Reacts to the search key or Enter on the shop search box. A blank or placeholder keyword gets a
 * toast; any other keyword goes to the search screen as the "key" extra.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belrivel.phonerepairkt.util.ToastUtils;

/**
 * The keyboard's search action on the shop home: opens the search screen with the keyword.
 */
class SearchActionListener implements TextView.OnEditorActionListener {
	final ShopActivity activity;

	SearchActionListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Other actions return false so the system handles them; a null event together with
		// another action is passed on too.
		if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
			return false;
		}
		String key = activity.etSearch.getText().toString().trim();
		if (TextUtils.isEmpty(key) || key.equals("请输入关键字")) {
			ToastUtils.showToast(activity, "请输入关键字");
		} else {
			Intent intent = new Intent(activity, ShopSearchActivity.class);
			intent.putExtra("key", key);
			activity.startActivity(intent);
		}
		// true consumes the action even when only the toast was shown.
		return true;
	}
}
