/*
 * Dialog with a fixed layout whose parts (title, message, divider, custom panel and two buttons)
 * are looked up once in the constructor. Each with* or set* call changes one part and returns
 * this, so calls can be chained. The entrance effect and its duration are only stored; show
 * applies them once the dialog is on screen.
 */
package com.belrivel.phonerepairkt.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

/**
 * 带标题、消息、自定义内容和两个按钮的对话框
 */
public class DialogBuilder extends Dialog {

	private View main;
	private TextView title;
	private TextView message;
	private View divider;
	private FrameLayout customPanel;
	private Button button1;
	private Button button2;
	private DialogAnimation effect;
	/**
	 * Stays -1 unless withDuration is called. DialogAnimation takes the absolute value, so the
	 * default plays in 1 ms.
	 */
	private int duration = -1;

	public DialogBuilder(Context context) {
		super(context);
		// Must come before setContentView, because Android refuses window features requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_builder);
		// These views all come from dialog_builder, so every id used here must exist in that
		// layout.
		main = findViewById(R.id.dialog_main);
		title = (TextView) findViewById(R.id.dialog_title);
		message = (TextView) findViewById(R.id.dialog_message);
		divider = findViewById(R.id.dialog_divider);
		customPanel = (FrameLayout) findViewById(R.id.dialog_custom);
		button1 = (Button) findViewById(R.id.dialog_button1);
		button2 = (Button) findViewById(R.id.dialog_button2);
	}

	public static DialogBuilder getInstance(Context context) {
		return new DialogBuilder(context);
	}

	public DialogBuilder withTitle(CharSequence text) {
		title.setText(text);
		return this;
	}

	/**
	 * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
	 * IllegalArgumentException for anything it cannot parse; the other color setters behave the
	 * same way.
	 */
	public DialogBuilder withTitleColor(String color) {
		title.setTextColor(Color.parseColor(color));
		return this;
	}

	public DialogBuilder withDividerColor(String color) {
		divider.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public DialogBuilder withMessage(CharSequence text) {
		message.setText(text);
		return this;
	}

	public DialogBuilder withMessageColor(String color) {
		message.setTextColor(Color.parseColor(color));
		return this;
	}

	public DialogBuilder withDialogColor(String color) {
		main.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	/**
	 * The duration is only stored here. It takes effect in show, and only if an effect has also
	 * been set.
	 */
	public DialogBuilder withDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public DialogBuilder withEffect(DialogAnimation effect) {
		this.effect = effect;
		return this;
	}

	public DialogBuilder withButton1Text(CharSequence text) {
		button1.setText(text);
		return this;
	}

	public DialogBuilder withButton2Text(CharSequence text) {
		button2.setText(text);
		return this;
	}

	public DialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public DialogBuilder setCustomView(int resId, Context context) {
		// Clearing first makes each call replace the custom content instead of stacking it.
		// Inflating with the panel as root attaches the new view to it.
		customPanel.removeAllViews();
		View.inflate(context, resId, customPanel);
		return this;
	}

	/**
	 * The listener replaces any earlier one. Nothing here dismisses the dialog, so a listener that
	 * should close it must call dismiss itself.
	 */
	public DialogBuilder setButton1Click(View.OnClickListener listener) {
		button1.setOnClickListener(listener);
		return this;
	}

	public DialogBuilder setButton2Click(View.OnClickListener listener) {
		button2.setOnClickListener(listener);
		return this;
	}

	@Override
	public void show() {
		// super.show runs first so the main view is attached before the animator touches it. With
		// no effect set, the dialog simply appears.
		super.show();
		if (effect != null) {
			effect.start(main, duration);
		}
	}
}
