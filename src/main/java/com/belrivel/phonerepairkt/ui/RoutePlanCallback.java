/*
 * Receives the navigation SDK's route-plan result. Once it can jump to the navigator, it dismisses
 * the activity's progress dialog if one exists and calls initNavi; on failure it only shows a
 * toast.
 */
package com.belrivel.phonerepairkt.ui;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.belrivel.phonerepairkt.util.ToastUtils;

/**
 * 请求算路结果回调
 */
public class RoutePlanCallback implements BaiduNaviManager.RoutePlanListener {
    private BNRoutePlanNode routePlanNode;
    final NavigationMapActivity activity;

    public RoutePlanCallback(NavigationMapActivity activity, BNRoutePlanNode routePlanNode) {
        this.activity = activity;
        this.routePlanNode = routePlanNode;
    }

    @Override
    public void onJumpToNavigator() {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        activity.initNavi();
    }

    @Override
    public void onRoutePlanFailed() {
        ToastUtils.showToast(activity.context, "初始化失败，请稍后再试");
    }
}
