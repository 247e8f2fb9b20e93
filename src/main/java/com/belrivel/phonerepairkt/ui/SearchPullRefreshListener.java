/*
 * Pull listener for ShopSearchActivity's refresh view. Pulling down posts refreshTask to the
 * handler; pulling up posts it only while more results exist than count currently shows.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.ScrollView;

import com.belrivel.phonerepairkt.pullrefresh.widget.OnPullRefreshListener;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullRefreshLayout;
import com.belrivel.phonerepairkt.util.ToastUtils;

class SearchPullRefreshListener
        implements OnPullRefreshListener<ScrollView> {

    final ShopSearchActivity activity;

    SearchPullRefreshListener(ShopSearchActivity shopSearchActivity) {
        this.activity = shopSearchActivity;
    }

    @Override
    public void onPullDown(PullRefreshLayout<ScrollView> pullRefreshLayout) {
        activity.handler.post(activity.refreshTask);
    }

    @Override
    public void onPullUp(PullRefreshLayout<ScrollView> pullRefreshLayout) {
        //设置判断，如果已加载完全部，则提示信息，否则加载下一页数据
        if (activity.shops.size() > activity.count) {
            activity.handler.post(activity.refreshTask);
        } else {
            ToastUtils.showToast(activity.context, "已加载至最后页！");
            //关闭加载更多
            activity.refreshView.onPullUpRefreshComplete();
            activity.refreshView.onPullDownRefreshComplete();
            activity.updateRefreshTime();
        }
    }
}
