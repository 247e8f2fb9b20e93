/*
 * Tracks activities in one static stack so the app can check whether a screen is open, close every
 * instance of one class, or close all screens. Callers add and remove activities themselves. The
 * two finishing loops iterate over a copy of the stack.
 */
package com.belrivel.phonerepairkt.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 单例模式存储Activity
 */
public class ActivityStack {

	/**
	 * The stack is static, so every caller shares it no matter which instance getInstance returns.
	 */
	private static Stack<Activity> activities = new Stack<Activity>();
	private static ActivityStack instance;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 某个界面是否仍在栈中（未关闭） */
	public boolean containsActivity(Context context, String className) {
		for (Activity activity : activities) {
			// An activity that is already finishing counts as closed, even though it is still in
			// the stack.
			if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/** 关闭某一类界面 */
	public static void finishActivity(Class<?> cls) {
		// Iterating a copy keeps the loop unaffected if the stack changes while activities finish.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Only an exact class match is finished; subclasses are not.
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	/** 退出程序 */
	public void exitApp(Context context) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// Clearing drops the references at once, without waiting for each activity to be removed.
		activities.clear();
	}
}
