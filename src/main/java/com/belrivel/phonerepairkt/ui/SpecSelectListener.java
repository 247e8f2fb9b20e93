package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.ui.shop.OnBuyListener;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows the count, spec and price chosen in the side menu, and places an order only on the first
 * pick.
 */
class SpecSelectListener
        implements OnBuyListener {
    final GoodsInfoLoadCallback activity;

    SpecSelectListener(GoodsInfoLoadCallback goodsInfoLoadCallback) {
        this.activity = goodsInfoLoadCallback;
    }

    /**
     * s is the count, s1 the spec and s2 the price text shown in moneyText and sent with the
     * order.
     */
    @Override
    public void onBuy(String s, String s1, String s2) {
        activity.activity.chooseText.setText("已选：" + s1 + " " + s + "件");
        activity.activity.count = s;
        activity.activity.spec = s1;
        activity.activity.drawerLayout.closeDrawer(activity.activity.slidingFrame);
        activity.activity.moneyText.setText(s2);
        // selectedSpec is set to s1 after every call, so once a non-empty spec is picked, later
        // picks only update the display.
        if ("".equals(activity.activity.selectedSpec)) {
            try {
                if (!TextUtils.isEmpty(activity.activity.spec)) {
                    // A spec containing this marker is sent as an empty spec.
                    if (activity.activity.spec.contains("当前商品无规格可直接购买")){
                        activity.activity.presenter.buyGoods(activity.activity.goodInfo.get(0).get("id"), String.valueOf(MyApplication.userId),
                                activity.activity.count, "", s2);
                    }else{
                        // UTF-8 always exists on Java, so the catch below is not expected to run.
                        activity.activity.presenter.buyGoods(activity.activity.goodInfo.get(0).get("id"), String.valueOf(MyApplication.userId),
                                activity.activity.count, URLEncoder.encode(activity.activity.spec, "utf-8"), s2);
                    }

                } else {
                    ToastUtils.showToast(activity.activity, "请选择规格");
                }
            } catch (UnsupportedEncodingException ue) {
                ue.printStackTrace();
            }
        }
        activity.activity.selectedSpec = s1;
    }
}
