/*
 * Lists Troubles entries one per row, showing the fault category and the specific fault joined by
 * a slash. It inflates the list_model_item layout, reuses a recycled row when the ListView passes
 * one, and uses the position as the item id.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.bean.Troubles;

import java.util.ArrayList;

/**
 * 故障列表：每行显示“故障类别/具体故障”
 */
public class FaultListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Troubles> troubles;

	public FaultListAdapter(Context context, ArrayList<Troubles> troubles) {
		this.context = context;
		this.troubles = troubles;
	}

	@Override
	public int getCount() {
		return troubles.size();
	}

	@Override
	public Object getItem(int position) {
		return troubles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent with attachToRoot false keeps the layout params from the
			// XML and leaves it to the ListView to add the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_model_item, parent, false);
		}
		Troubles t = troubles.get(position);
		((TextView) convertView.findViewById(R.id.tv_model_name)).setText(t.getTrouble1() + "/" + t.getTrouble2());
		return convertView;
	}
}
