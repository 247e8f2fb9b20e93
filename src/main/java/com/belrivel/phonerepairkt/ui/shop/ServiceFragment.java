package com.belrivel.phonerepairkt.ui.shop;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.phonerepairkt.R;

/**
 * 服务：门店地图
 */
@SuppressLint("NewApi")
public class ServiceFragment extends Fragment {

	private Context context;

	public ServiceFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_service, container, false);
	}
}
