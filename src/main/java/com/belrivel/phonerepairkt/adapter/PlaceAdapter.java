/*
 * Feeds a list view with saved address rows and wires each row's edit and delete controls. The
 * package-private fields are read directly by the click listeners: context to start the edit
 * screen and build the dialog, data to fetch the row at click time, and callback to delete and
 * refresh. Each map supplies name, mobile, addr_name and addr_id.
 */
package com.belrivel.phonerepairkt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.callback.PlaceCallback;

import java.util.List;
import java.util.Map;

public class PlaceAdapter extends BaseAdapter {

    Context context;
    List<Map<String, String>> data;
    /**
     * Receives deletePlace with the integer address id and then refresh, in that order, from the
     * confirm button.
     */
    PlaceCallback callback;

    public PlaceAdapter(Context context, List<Map<String, String>> data, PlaceCallback callback) {
        super();
        this.context = context;
        this.data = data;
        this.callback = callback;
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
        PlaceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_place_item, null);
            holder = new PlaceViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.place = (TextView) convertView.findViewById(R.id.tv_place);
            holder.edit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (PlaceViewHolder) convertView.getTag();
        }

        String isDefault = data.get(position).get("isDefault");
        final String addr_id = data.get(position).get("addr_id");

        holder.name.setText(data.get(position).get("name"));
        holder.mobile.setText(data.get(position).get("mobile"));
        holder.place.setText(data.get(position).get("addr_name"));

        // New listeners are set on every bind, replacing those of whatever row this view showed
        // before recycling, so a click always targets the address currently displayed.
        holder.edit.setOnClickListener(new EditPlaceClickListener(this, addr_id, position));

        holder.delete.setOnClickListener(new DeletePlaceClickListener(this, addr_id));

        return convertView;
    }

}
