/*
 * Takes the loaded goods details for ShopGoodInformationActivity and fills its views and fields
 * from the first map in the list. It then builds a ShopSpecFragment from the details and the spec
 * names and prices, puts it in the fl_sliding container, and attaches a SpecSelectListener that
 * reaches back through this callback to the activity. Finally the picture URLs go to the banner. A
 * null or empty list leaves the screen unchanged.
 */
package com.belrivel.phonerepairkt.ui;

import android.support.v4.app.FragmentManager;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.GoodsInfoCallback;
import com.belrivel.phonerepairkt.ui.shop.ShopSpecFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GoodsInfoLoadCallback
        implements GoodsInfoCallback {
    final ShopGoodInformationActivity activity;

    GoodsInfoLoadCallback(ShopGoodInformationActivity shopGoodInformationActivity) {
        this.activity = shopGoodInformationActivity;
    }

    @Override
    public void onGoodsLoaded(List<Map<String, String>> list, ArrayList<String> specNames, ArrayList<String> specPrices, ArrayList<String> pictures) {
        // Assigned before the check, so a null or empty result still replaces any earlier
        // goodInfo.
        activity.goodInfo = list;
        if (activity.goodInfo != null && activity.goodInfo.size() > 0) {
            System.out.println("list = " + activity.goodInfo.toString());
            //设置数据到控件里面显示
            activity.bitmapLoader.display(activity.tipImage, activity.goodInfo.get(0).get("picurl"));
            activity.contentText.setText(activity.goodInfo.get(0).get("name"));
            activity.retitleText.setText(activity.goodInfo.get(0).get("retitle"));
            // A missing "price" key shows as "￥null", because string concatenation turns null into
            // "null".
            activity.moneyText.setText("￥" + activity.goodInfo.get(0).get("price"));
            activity.activityText.setText("促销：" + activity.goodInfo.get(0).get("cuxiao"));
            // A missing key makes promoText, introUrl1 or introUrl2 null, since Map.get returns
            // null for absent keys.
            activity.promoText = activity.goodInfo.get(0).get("cuxiao");
            activity.introUrl1 = activity.goodInfo.get(0).get("url1");
            activity.introUrl2 = activity.goodInfo.get(0).get("url2");
            //设置侧滑菜单视图
            activity.specFragment = new ShopSpecFragment(activity.goodInfo, specNames, specPrices, activity.drawerLayout);
            FragmentManager fm = activity.getSupportFragmentManager();
            // replace removes any fragment already in fl_sliding, so a repeated load leaves a
            // single spec fragment tagged "Home".
            fm.beginTransaction().replace(R.id.fl_sliding, activity.specFragment, "Home").commit();
            //设置侧滑菜单回调接口
            activity.specFragment.setOnBuyListener(new SpecSelectListener(this));
            // pictures must be non-null; toArray with a zero-length array allocates a String array
            // of the right size.
            String[] images = pictures.toArray(new String[0]);
            activity.banner.setImagesUrl(images);
        }


    }


}
