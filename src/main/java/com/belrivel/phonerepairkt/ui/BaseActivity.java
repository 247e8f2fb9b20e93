/*
 * Base screen that registers each activity with the shared ActivityStack on create and removes it
 * on destroy, forwards resume and pause to JPush and a second tracker, and hides the soft keyboard
 * when the user taps outside the focused text field. dispatchTouchEvent sees every down event
 * before child views do, tests it against the focused view's window rectangle and hides the
 * keyboard if it falls outside. onTouchEvent also hides it for touches that reach the activity
 * itself. Subclasses that override onCreate or onDestroy need to call super for the stack to stay
 * in step.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.app.PhoneValidator;

import cn.jpush.android.api.JPushInterface;

public class BaseActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PhoneValidator.init(this);
		//单例模式存储Activity
		ActivityStack.getInstance().addActivity(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//统计
		JPushInterface.onResume(this);
		com.f.a.b_2.b(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//统计
		JPushInterface.onPause(this);
		com.f.a.b_2.a(this);
	}

	// 点击空白位置 隐藏键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取InputMethodManager，隐藏软键盘
		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
		// Without a focused view there is no window token to hide against, so the keyboard is left
		// alone.
		if (this.getCurrentFocus() != null) {
			try{
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			}catch (Exception e){
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the down event is tested, so a gesture that starts inside the field and moves out
		// does not hide the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * rectangle; null or non-EditText focus gives false. Example: a field at left 100, top 200,
	 * sized 300 by 80 gives right 400 and bottom 280, so a touch at (50, 250) is outside and (150,
	 * 250) is inside. The comparisons are strict, so a touch exactly on an edge counts as outside.
	 */
	private boolean isTouchOutside(View v, MotionEvent event) {
		boolean is_outside = false;
		if (v != null && v instanceof EditText) {
			int[] location = new int[2];
			v.getLocationInWindow(location);

			int left = location[0];
			int top = location[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();

			// 如果是点击的输入框区域，保留点击EditText的事件
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				is_outside = false;
			} else {
				is_outside = true;
			}
		}
		return is_outside;
	}

	// 点击其他位置就隐藏输入法
	private void hideKeyboard(IBinder token) {
		// A null token, as for a detached view, skips hiding; HIDE_NOT_ALWAYS keeps a keyboard
		// that was shown with SHOW_FORCED.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
