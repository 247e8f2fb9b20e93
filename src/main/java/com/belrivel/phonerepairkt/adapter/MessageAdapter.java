/*
 * Feeds a list view with message rows, each showing the sender label, time, message text and, when
 * present, a reply. Row views are cached in a MessageViewHolder kept as the row's tag. The sender
 * name comes from MyApplication.userName for every row, not from the row's map.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.MyApplication;

import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map is read for the keys b_time, b_con and b_huif.
	 */
	private List<Map<String, String>> data;

	public MessageAdapter(Context context, List<Map<String, String>> data) {
		super();
		this.context = context;
		this.data = data;
		com.android.volley.toolbox.Volley.newRequestQueue(context);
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
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_message_item, null);
			holder = new MessageViewHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.reply = (TextView) convertView.findViewById(R.id.tv_reply);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		if (data != null && data.size() > 0) {
			holder.name.setText("咨询者：" + MyApplication.userName);
			holder.time.setText(data.get(position).get("b_time"));
			holder.message.setText("留言：" + data.get(position).get("b_con"));
			// TextUtils.isEmpty is true for both null and an empty string, so a missing b_huif key
			// hides the reply line just like a blank one.
			if (TextUtils.isEmpty(data.get(position).get("b_huif"))) {
				holder.reply.setVisibility(View.GONE);
			} else {
				// a recycled row may have hidden the reply
				holder.reply.setVisibility(View.VISIBLE);
				holder.reply.setText("回复：" + data.get(position).get("b_huif"));
			}
		}
		
		return convertView;
	}
}
