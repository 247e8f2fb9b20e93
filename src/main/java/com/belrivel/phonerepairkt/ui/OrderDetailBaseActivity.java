/*
 * Shared base for order-detail screens. A subclass calls setupLayout with its layout and context,
 * and then onCreate inflates that layout, binds the common title bar and order views, runs the
 * subclass's initExtras, sets this activity as click listener and finally calls the subclass's
 * loadData.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;

import java.util.List;
import java.util.Map;

public abstract class OrderDetailBaseActivity extends BaseActivity implements View.OnClickListener {
    /** Context */
    protected Context context;
    /** 布局文件ID */
    protected int layoutId;
    protected com.android.volley.RequestQueue dataLoader;
    protected ApiClient apiClient;
    /** 返回按钮 */
    protected RelativeLayout backLayout;
    /** 标题图片 */
    protected ImageView titleImage;
    /** 分享图片 */
    protected ImageView shareImage;
    /** 标题文字 */
    protected TextView titleText;
    /** 订单号 */
    protected TextView orderCodeText;
    /** 产品类型 */
    protected TextView produceText;
    /** 故障类型 */
    protected TextView faultText;
    /** 方案项目 */
    protected TextView planText;
    /** 实付款 */
    protected TextView payMoneyText;
    /** 联系人 */
    protected TextView nameText;
    /** 手机号码 */
    protected TextView mobileText;
    /** 状态 */
    protected TextView statusText;
    /** 优惠信息布局 */
    protected LinearLayout giftLayout;
    /** 优惠信息 */
    protected TextView giftText;
    /** 支付按钮 */
    protected TextView payButton;
    /** 取消按钮 */
    protected TextView cancelButton;
    /** 底部布局 */
    protected LinearLayout bottomLayout;
    /** 服务金额 */
    protected String totalPrice;
    /** 订单详情 */
    protected List<Map<String,String>> orderList;
    protected int couponId = -1;
    /** 订单id（b_id） */
    protected String orderId;

    /**
     * Must run before onCreate reaches setContentView: layoutId is inflated there and context is
     * passed to ApiClient in initViews, so calling it later leaves a 0 layout id and a null
     * context.
     */
    protected void setupLayout(int layoutId, Context context) {
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        initViews();
        initExtras();
        // bindListeners dereferences backLayout, cancelButton and payButton, so it must follow
        // initViews; loadData comes last so every view exists before data arrives.
        bindListeners();
        loadData();
    }

    protected void bindListeners() {
        backLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /** 子类可重写此方法完成其他动作 */
    protected void initExtras() {}

    /**
     * Each view is looked up in the layout set by setupLayout; a missing id gives null, which
     * throws at once for the four title views and only later for the rest.
     */
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleImage = (ImageView) findViewById(R.id.img_title_main);
        shareImage = (ImageView) findViewById(R.id.img_share_main);
        titleText = (TextView) findViewById(R.id.txt_title_name);
        backLayout.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.tab_order_07);
        // apiClient is created here, inside initViews, so it already exists when initExtras and
        // loadData run.
        apiClient = new ApiClient(context);
        orderCodeText = (TextView) findViewById(R.id.tv_order_code_content);
        produceText = (TextView) findViewById(R.id.tv_produce_content);
        faultText = (TextView) findViewById(R.id.tv_fault_content);
        planText = (TextView) findViewById(R.id.tv_plan_content);
        payMoneyText = (TextView) findViewById(R.id.tv_pay_money_content);
        nameText = (TextView) findViewById(R.id.tv_name);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        statusText = (TextView) findViewById(R.id.tv_status_content);
        giftLayout = (LinearLayout) findViewById(R.id.gift);
        giftText = (TextView) findViewById(R.id.tv_gift_content);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        cancelButton = (TextView) findViewById(R.id.tv_qx);
        payButton = (TextView) findViewById(R.id.tv_pay);
    }

    @Override
    public void onClick(View v) {
        // Only rl_back is handled; any other id, including the cancel and pay buttons, falls
        // through with no action unless a subclass overrides this.
        switch (v.getId()) {
            case R.id.rl_back :
                finish();
                break;
        }
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();
}
