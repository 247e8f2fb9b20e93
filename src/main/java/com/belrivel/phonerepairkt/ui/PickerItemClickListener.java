/*
 * Handles a pick in the capacity, color or version dialog. It shows the label, stores the picked
 * row's key, resets the rows after it, and for a version shows its price and the amount to pay.
 * which indexes both items and the activity's brandList, so brandList must still hold the list
 * this dialog was built from.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

import java.math.BigDecimal;

// 选择新手机容量、颜色、版本
class PickerItemClickListener implements DialogInterface.OnClickListener {
	private final TextView textView;
	private final String[] items;
	final ReplacementActivity activity;
	/**
	 * One of "capacitys", "colors" or "versions"; any other value only sets the text, then resets
	 * version and price.
	 */
	private final String type;

	PickerItemClickListener(ReplacementActivity activity, TextView textView, String[] items, String type) {
		this.activity = activity;
		this.textView = textView;
		this.items = items;
		this.type = type;
	}

	/**
	 * The picked row's key is what the next row's list is loaded with; a pick puts the rows after it
	 * back to their placeholders. The version carries the new phone's price.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		textView.setText(items[which]);
		textView.setTextColor(activity.getResources().getColor(R.color.black));
		String key = activity.brandList.get(which).get("key");
		if (type.equals("capacitys")) {
			activity.capacityIndex = which;
			activity.colorId = key;
			activity.colorText.setText("颜色");
			activity.colorText.setTextColor(activity.getResources().getColor(R.color.common_textColorHint));
		} else if (type.equals("colors")) {
			activity.colorIndex = which;
			activity.capacityId = key;
		} else if (type.equals("versions")) {
			String price = activity.brandList.get(which).get("money");
			String oldValue = activity.getIntent().getStringExtra("money");
			activity.phoneMoneyText.setText(price);
			if (!TextUtils.isEmpty(oldValue)) {
				// BigDecimal keeps the difference exact: price "1999.00" minus extra "500" gives
				// "1499.00". Non-numeric text throws NumberFormatException.
				activity.lcPrice = new BigDecimal(price).subtract(new BigDecimal(oldValue)).toPlainString();
				activity.moneyText.setText("实付款：￥" + activity.lcPrice);
			}
			// Returning here skips the reset below, which would blank the price just shown.
			return;
		}
		activity.versionText.setText("版本");
		activity.versionText.setTextColor(activity.getResources().getColor(R.color.common_textColorHint));
		activity.lcPrice = "";
		activity.moneyText.setText("");
	}
}
