/*
 * Reuses InformationAdapter's rows unchanged and builds it with a fixed third argument of 0.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 体验中心第二页签的列表：与资讯列表相同的行
 */
public class ExperienceAdapter extends InformationAdapter {

	public ExperienceAdapter(Context context, List<Map<String, String>> data) {
		super(context, data, 0);
	}
}
