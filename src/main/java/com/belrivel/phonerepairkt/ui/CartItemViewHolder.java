/*
 * Keeps the child views of one cart row so ShoppingCartAdapter finds them once per inflated view
 * and reuses them through the view's tag; the quantity listeners read and write tvCount through
 * it.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CartItemViewHolder {
	TextView tvMoney;
	ImageView ivImage;
	TextView tvCount;
	CheckBox cbCheck;
	TextView tvSub;
	final ShoppingCartAdapter adapter;
	TextView tvContent;
	TextView tvAdd;
	LinearLayout llContent;

	CartItemViewHolder(final ShoppingCartAdapter adapter) {
		this.adapter = adapter;
	}
}
