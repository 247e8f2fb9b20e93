/*
 * Entrance animations for a dialog view. start builds an AnimatorSet for the constant and runs it
 * once over the given duration; DialogBuilder.show calls it on the dialog's main view.
 */
package com.belrivel.phonerepairkt.util.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 对话框弹出动画
 */
public enum DialogAnimation {
	Fadein, Flipv, Newspager;

	void start(View view, long duration) {
		AnimatorSet set = new AnimatorSet();
		switch (this) {
		case Flipv:
			set.playTogether(ObjectAnimator.ofFloat(view, "rotationX", -90, 0),
					ObjectAnimator.ofFloat(view, "alpha", 0.25f, 1));
			break;
		case Newspager:
			// Keyframes from 1080 down to 0 in steps of 360 spin the view three full turns while
			// it grows from a tenth of its size.
			set.playTogether(ObjectAnimator.ofFloat(view, "rotation", 1080, 720, 360, 0),
					ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1),
					ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1));
			break;
		// Fadein falls through to here.
		default:
			set.play(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
			break;
		}
		// The sign is dropped, so DialogBuilder's default of -1 runs as a 1 ms animation.
		set.setDuration(Math.abs(duration));
		set.start();
	}
}
