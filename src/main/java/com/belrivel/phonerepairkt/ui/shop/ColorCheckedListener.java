package com.belrivel.phonerepairkt.ui.shop;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A spec radio is checked: it becomes the chosen spec, and its price (when the goods list one per
 * spec) is shown.
 */
class ColorCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ShopSpecFragment fragment;

	ColorCheckedListener(ShopSpecFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton button = (RadioButton) fragment.rootView.findViewById(checkedId);
		if (button == null) {
			return;
		}
		fragment.chosenSpec = button.getText().toString();
		int index = group.indexOfChild(button);
		if (fragment.specPrices != null && index < fragment.specPrices.size() && !TextUtils.isEmpty(fragment.specPrices.get(index))) {
			fragment.priceText.setText(fragment.specPrices.get(index));
		}
	}
}
