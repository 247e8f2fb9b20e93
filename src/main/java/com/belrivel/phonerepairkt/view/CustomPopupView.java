package com.belrivel.phonerepairkt.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A popup's content view; a subclass tells whether a tap outside may close it.
 */
public class CustomPopupView extends FrameLayout {

	public CustomPopupView(Context context) {
		super(context);
	}

	public boolean allowsDismiss() {
		return true;
	}
}
