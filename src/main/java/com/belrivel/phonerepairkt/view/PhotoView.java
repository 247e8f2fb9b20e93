/*
 * ImageView that, once initialize is called, scales its picture to fit wholly inside the view,
 * keeps its proportions, and lets the view's bounds follow the picture.
 */
package com.belrivel.phonerepairkt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 店面地图图片
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 图片完整显示在控件内 */
	public void initialize() {
		setScaleType(ScaleType.FIT_CENTER);
		setAdjustViewBounds(true);
	}
}
