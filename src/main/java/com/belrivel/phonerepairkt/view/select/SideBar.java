/*
 * A View with no drawing or behaviour of its own, only the constructor used when inflating from a
 * layout.
 */
package com.belrivel.phonerepairkt.view.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表侧边栏（选择列表中隐藏不用）
 */
public class SideBar extends View {

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
