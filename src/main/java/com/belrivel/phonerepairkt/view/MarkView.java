/*
 * Draws a row of indicator images and highlights one of them; setMarkCount builds the row and must
 * run before setMark.
 */
package com.belrivel.phonerepairkt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrivel.phonerepairkt.R;

public class MarkView extends LinearLayout {
	private ImageView[] marks;
	private Context context;
	public MarkView(Context context) {
		super(context);
		this.context = context;
	}

	public MarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * All images share one LayoutParams with a 10 px left margin and get ids 0 to markCount-1; a
	 * second call adds more views while marks holds only the new ones.
	 */
	public void setMarkCount(int markCount) {
		marks = new ImageView[markCount];
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 0, 0);
		for (int i = 0; i < markCount; i++) {
			ImageView image = new ImageView(context);
			image.setImageResource(R.drawable.slide_adv_normal);
			image.setLayoutParams(params);
			marks[i] = image;
			image.setId(i);
			addView(marks[i]);
		}
	}

	/**
	 * An index outside 0 to marks.length-1 leaves every image in the normal state.
	 */
	public void setMark(int index) {
		for (int i = 0; i < marks.length; i++) {
			if (i == index) {
				marks[i].setImageResource(R.drawable.slide_adv_selected);
			} else {
				marks[i].setImageResource(R.drawable.slide_adv_normal);
			}
		}
	}

}
