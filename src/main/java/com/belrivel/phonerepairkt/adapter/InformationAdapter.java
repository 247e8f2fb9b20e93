/*
 * Feeds a list view with information rows, each built from one map of strings. Rows are inflated
 * once and their child views cached in an InformationViewHolder stored as the row's tag, so
 * recycled rows skip the view lookups. Images are loaded through a FinalBitmap instance created
 * once per adapter.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class InformationAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map is read for the keys b_time, b_name, b_jianjie and picurl.
	 */
	private List<Map<String, String>> data;
	private int mode;

	private FinalBitmap bitmapUtils;

	public InformationAdapter(Context context, List<Map<String, String>> data, int mode) {
		super();
		this.context = context;
		this.data = data;
		this.mode = mode;
		bitmapUtils = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_information_item, null);
			holder = new InformationViewHolder(this);
			holder.createTime = (TextView) convertView.findViewById(R.id.tv_c_time);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.dayTime = (TextView) convertView.findViewById(R.id.time);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder from the branch above; the bind step below
			// rewrites all six views for the new position.
			holder = (InformationViewHolder) convertView.getTag();
		}
		
		if (data.size() > 0) {
			// b_time is split on spaces: for a value "A B" the first part, A, goes to both time
			// and dayTime, and the second part, B, goes to createTime.
			String[] time = data.get(position).get("b_time").split(" ");
			holder.createTime.setText(time[1]);
			holder.time.setText(time[0]);
			holder.dayTime.setText(time[0]);
			holder.title.setText(data.get(position).get("b_name"));
			holder.content.setText(data.get(position).get("b_jianjie"));
			bitmapUtils.display(holder.icon, data.get(position).get("picurl"));
		}

		return convertView;
	}
}
