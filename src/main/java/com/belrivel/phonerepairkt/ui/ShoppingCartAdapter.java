/*
 * Binds the cart's goods rows to list item views. Each row shows the title, the price after a yuan
 * sign, the quantity from the activity's countMap, the "picurl" image via FinalBitmap and the
 * check mark from checkedMap. Each bind also attaches new increase, decrease and detail listeners
 * for the row's position. Counts and marks come from the activity rather than from items, so
 * countMap and checkedMap need an entry for every position before the list is drawn.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class ShoppingCartAdapter extends BaseAdapter {

    /**
     * Used by the quantity listeners to send each +1 or -1 change.
     */
    ApiClient cartApi;
    Context context;
    List<Map<String, String>> items;
    /**
     * Scratch text shared by all quantity listeners.
     */
    String countText;
    private FinalBitmap imageLoader;
    final ShoppingCaftActivity activity;

    public ShoppingCartAdapter(final ShoppingCaftActivity activity, final Context context, final List items) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.imageLoader = FinalBitmap.create(context);
        this.cartApi = new ApiClient(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself, not the row map; the listeners read row data from items
        // directly.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CartItemViewHolder itemViewHolder;
        // Inflates and looks up the child views only when there is no recycled view; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.shopping_caft_item, null);
            itemViewHolder = new CartItemViewHolder(this);
            itemViewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            itemViewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_phone_img);
            itemViewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            itemViewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            itemViewHolder.tvSub = (TextView) convertView.findViewById(R.id.tv_sub);
            itemViewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            itemViewHolder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            itemViewHolder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_ischeck);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (CartItemViewHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind because a recycled view still carries the listeners
        // of the position it last showed.
        itemViewHolder.tvAdd.setOnClickListener(new QuantityIncreaseListener(this, itemViewHolder, position));
        itemViewHolder.tvSub.setOnClickListener(new QuantityDecreaseListener(this, itemViewHolder, position));
        itemViewHolder.llContent.setOnClickListener(new OpenGoodDetailListener(this, position));
        itemViewHolder.tvContent.setText(items.get(position).get("title"));
        itemViewHolder.tvMoney.setText("￥" + items.get(position).get("price"));
        // Read from countMap, not from the row's "num", so local changes survive scrolling.
        itemViewHolder.tvCount.setText(activity.countMap.get(position) + "");

        /**
         * 设置图片
         */
        imageLoader.display(itemViewHolder.ivImage, this.items.get(position).get("picurl"));
        // Unboxes the mark, so a missing entry fails here; setting it also overrides the state
        // left on a recycled view.
        itemViewHolder.cbCheck.setChecked(activity.checkedMap.get(position));

        return convertView;
    }
}
