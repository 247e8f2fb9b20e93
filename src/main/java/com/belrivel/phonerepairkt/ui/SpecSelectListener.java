/*
 * Receives the spec choice from the ShopSpecFragment side menu. It shows the chosen spec and
 * count, stores both in the activity, closes the sliding frame and shows the price. An order goes
 * to presenter.buyGoods only while selectedSpec is the empty string, using the first goods entry's
 * id, the user id, the count, the URL-encoded spec and the price.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.ui.shop.OnBuyListener;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SpecSelectListener
        implements OnBuyListener {
    final GoodsInfoLoadCallback callback;

    SpecSelectListener(GoodsInfoLoadCallback goodsInfoLoadCallback) {
        this.callback = goodsInfoLoadCallback;
    }

    /**
     * price is the price text shown in moneyText and sent with the order.
     */
    @Override
    public void onBuy(String count, String spec, String price) {
        callback.activity.chooseText.setText("已选：" + spec + " " + count + "件");
        callback.activity.count = count;
        callback.activity.spec = spec;
        callback.activity.drawerLayout.closeDrawer(callback.activity.slidingFrame);
        callback.activity.moneyText.setText(price);
        // selectedSpec is set to spec after every call, so once a non-empty spec is picked, later
        // picks only update the display.
        if ("".equals(callback.activity.selectedSpec)) {
            try {
                if (!TextUtils.isEmpty(callback.activity.spec)) {
                    // Spec text containing the no-spec marker sends an empty spec string instead
                    // of the encoded one.
                    if (callback.activity.spec.contains("当前商品无规格可直接购买")){
                        // goodInfo must hold at least one entry, because its first map supplies
                        // the goods id.
                        callback.activity.presenter.buyGoods(callback.activity.goodInfo.get(0).get("id"), String.valueOf(MyApplication.userId),
                                callback.activity.count, "", price);
                    }else{
                        callback.activity.presenter.buyGoods(callback.activity.goodInfo.get(0).get("id"), String.valueOf(MyApplication.userId),
                                callback.activity.count, URLEncoder.encode(callback.activity.spec, "utf-8"), price);
                    }

                } else {
                    // An empty spec places no order and only asks the user to choose a spec.
                    ToastUtils.showToast(callback.activity, "请选择规格");
                }
            } catch (UnsupportedEncodingException ue) {
                ue.printStackTrace();
            }
        }
        callback.activity.selectedSpec = spec;
    }
}
