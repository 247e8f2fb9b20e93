/*
 * Starts a keyword search from ShopSearchActivity's search box when the keyboard's search action
 * or an Enter key event arrives. An empty trimmed keyword only shows a toast; otherwise both
 * filter labels are reset and the UTF-8 URL-encoded keyword goes to shopApi.searchByKeyword.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchEditorActionListener
        implements TextView.OnEditorActionListener {
    final ShopSearchActivity activity;

    SearchEditorActionListener(ShopSearchActivity shopSearchActivity) {
        this.activity = shopSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String keyword = this.activity.searchEdit.getText().toString().trim();
        // Any other action returns false so the system handles it; both the toast path and the
        // search path return true, consuming the event.
        if (actionId != EditorInfo.IME_ACTION_SEARCH
                && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
        } else {
            if (keyword == null || "".equals(keyword)) {
                Toast.makeText(this.activity, "请输入单位关键字", Toast.LENGTH_SHORT).show();
            } else {
                activity.typeText.setText("全部分类");
                activity.brandText.setText("全部品牌");
                String searchKey = activity.searchEdit.getText().toString().trim();
                try {
                    // URL encoding turns spaces into '+' and non-ASCII characters into %XX bytes,
                    // e.g. "a b" becomes "a+b".
                    activity.shopApi.searchByKeyword(URLEncoder.encode(searchKey, "utf-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }
}
