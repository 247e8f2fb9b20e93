/*
 * Records the trimmed label of the newly checked radio button as the activity's payWay, so the
 * chosen payment method is the button's visible text.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class PayRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
     final PayActivity activity;
     PayRadioCheckListener(PayActivity activity) {
         this.activity = activity;
     }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) activity.findViewById(checkedId);
        activity.payWay = rb.getText().toString().trim();

    }
}
