/*
 * Fragment whose layout has one clickable view, tv_store_map; tapping it starts
 * BusinessMapActivity, with the Intent built from the Context passed to the constructor rather
 * than from the fragment's own host.
 */
package com.belrivel.phonerepairkt.ui.shop;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.ui.BusinessMapActivity;

/**
 * 服务：门店地图
 */
@SuppressLint("NewApi")
public class ServiceFragment extends Fragment implements View.OnClickListener {

	private Context context;

	/**
	 * The context is set only here and is used later by onClick to build the Intent.
	 */
	public ServiceFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_service, container, false);
		view.findViewById(R.id.tv_store_map).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(context, BusinessMapActivity.class));
	}
}
