/*
 * Shows a queue-booking repair order on top of OrderDetailBaseActivity and lets the user cancel
 * it, pick a coupon, open navigation to the shop or pay. initViews reads the order id and sets a
 * finish listener on the API client. initExtras then creates the Volley queue and calls
 * loadOrderDetail, whose Queue1DetailCallback receives this activity. payStatus decides what the
 * pay button does. Each time the coupon screen returns, onActivityResult recomputes totalPrice
 * from totalJine and keeps couponId and MyApplication.selectedCouponId in step.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.util.ClickUtils;
import com.belrivel.phonerepairkt.util.NetworkRequest;

import java.math.BigDecimal;

/**
 * 队列预约订单
 **/
public class OrderInformationQueueActivity1 extends OrderDetailBaseActivity implements View.OnClickListener {

    TextView placeText;
    private TextView gpsText;
    TextView yhqText;

    TextView timeText;
    TextView timeDetailText;

    /**
     * Map data for the navigation screen (the gps button opens nothing while longitude is empty),
     * plus totalJine, the undiscounted amount that every coupon result restarts from; this class
     * only reads these fields.
     */
    String longitude;
    String latitude;
    String shopName;
    String totalJine;

    /**
     * A payStatus of "0" or "1" makes the pay button open the cancel dialog, and "3" makes it pay;
     * orderNumber goes to PayActivity as "bianhao".
     */
    String orderNumber;
    String payStatus;

    /**
     * Coupon label shown in giftText; it is reset to empty on every coupon result and refilled
     * only for a coupon that subtracts money.
     */
    private String discountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the layout id and this click listener are already
        // passed to the base class when its onCreate runs.
        setupLayout(R.layout.activity_order_information_queue1, this);

        super.onCreate(savedInstanceState);

    }

    /**
     * Left empty: the detail request starts from initExtras instead.
     */
    @Override
    protected void loadData() {

    }


    @Override
    protected void bindListeners() {
        super.bindListeners();

        // Registers this activity for the gps, pay and coupon views; onClick passes every click to
        // the base class first.
        gpsText.setOnClickListener(this);
        payButton.setOnClickListener(this);

        yhqText.setOnClickListener(this);
    }

    @Override
    protected void initExtras() {
        super.initExtras();

        // The queue must exist before loadOrderDetail runs, because that method hands dataLoader
        // to NetworkRequest.
        dataLoader = com.android.volley.toolbox.Volley.newRequestQueue(this);

        loadOrderDetail(orderId);

    }

    @Override
    protected void initViews() {
        super.initViews();

        // orderId holds the order id from the "b_id" extra. initExtras passes it to
        // loadOrderDetail, so it must be set before initExtras runs.
        orderId = getIntent().getStringExtra("b_id");

        placeText = (TextView)findViewById(R.id.tv_place);
        gpsText = (TextView)findViewById(R.id.tv_gps);

        payButton = (TextView)findViewById(R.id.tv_pay);

        yhqText = (TextView)findViewById(R.id.tv_yhq);

        timeText = (TextView)findViewById(R.id.tv_time);
        timeDetailText = (TextView)findViewById(R.id.tv_time_);

        // Points the API client's finish events at a callback bound to this activity.
        apiClient.setFinishListener(new Queue1FinishCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_qx:

                showCancelDialog();

                break;
            case R.id.tv_yhq:
                // Opens the coupon chooser with type "1" and the undiscounted total; its answer
                // comes back to onActivityResult with request code 1.
                Intent intent = new Intent(this, ChooseGiftCertificatesActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("money", totalJine);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_pay:

                // Statuses "0" and "1" both turn the pay button into a cancel button, and any
                // status other than these and "3" does nothing.
                if ("0".equals(payStatus)) {
                    showCancelDialog();
                } else if ("1".equals(payStatus)) {
                    showCancelDialog();
                } else if ("3".equals(payStatus)) {
                    // An empty total or one of zero or less opens no payment.
                    if (TextUtils.isEmpty(totalPrice) || new BigDecimal(totalPrice).signum() <= 0) {
                        return;
                    }

                    // totalPrice is the amount after any coupon, and couponId is the value last
                    // set by onActivityResult.
                    Intent payIntent = new Intent(this, PayActivity.class);
                    payIntent.putExtra("title", "订单支付");
                    payIntent.putExtra("content", "蓝鲸维修订单支付");
                    payIntent.putExtra("payMoney", totalPrice);
                    payIntent.putExtra("bianhao", orderNumber);
                    payIntent.putExtra("yhjid", couponId);
                    startActivity(payIntent);
                }

                break;

            case R.id.tv_gps:

                // isFastClick drops rapid repeat taps before anything else runs.
                if (ClickUtils.isFastClick())
                    return;

                if (TextUtils.isEmpty(longitude))
                    return;

                Intent mapIntent = new Intent(this, NavigationMapActivity.class);
                mapIntent.putExtra("jd", longitude);
                mapIntent.putExtra("wd", latitude);
                mapIntent.putExtra("shop", shopName);
                startActivity(mapIntent);

                break;
            default:
                break;
        }
    }

    public void loadOrderDetail(String orderId) {
        // The request uses the queue built in initExtras, and its response goes to
        // Queue1DetailCallback, which receives this activity.
        NetworkRequest request = new NetworkRequest(context, ApiUrls.queueDetailUrl(orderId), true, dataLoader);
        request.setCallback(new Queue1DetailCallback(this));
    }

    @SuppressLint("ResourceAsColor")
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its requestCode, starts again from totalJine, so a second coupon
        // replaces the first discount instead of stacking on it.
        totalPrice = totalJine;
        discountText = "";
        giftText.setText(discountText);

        payMoneyText.setText("￥"+totalPrice);

        // 选择了优惠券
        if (resultCode == 10) {
            giftLayout.setVisibility(View.VISIBLE);

            String money = data.getStringExtra("money");
            String id = data.getStringExtra("id");
            String classificationType = data.getStringExtra("c_id");

            if (!TextUtils.isEmpty(money)) {
                // A coupon with c_id "8" shows the coupon row but leaves the price unchanged. Any
                // other type subtracts its money: totalJine "100" minus "20" gives "80".
                if (TextUtils.isEmpty(classificationType) || !classificationType.equals("8")) {
                    discountText = "优惠金额" + money + "元";
                    giftText.setText(discountText);

                    // A coupon worth more than the total leaves a negative totalPrice: "10" minus
                    // "20" gives "-10", and the pay button then opens nothing.
                    BigDecimal giftDecimal = new BigDecimal(money);
                    BigDecimal result = (new BigDecimal(totalPrice)).subtract(giftDecimal);

                    totalPrice = result.toPlainString();
                    payMoneyText.setText("￥"+totalPrice);
                }
            }
            // A non-numeric id makes Integer.parseInt throw. The id is kept locally for
            // PayActivity and also in the shared MyApplication.selectedCouponId.
            if (!TextUtils.isEmpty(id)) {
                couponId = Integer.parseInt(id);
                MyApplication.selectedCouponId = Integer.parseInt(id);
            }
        } else {
            // Any other result code clears the coupon id to -1 and restores the full price.
            MyApplication.selectedCouponId = -1;
            couponId = -1;
            giftText.setText("");
            totalPrice = totalJine;
            payMoneyText.setText("￥" + totalPrice);
        }
    }

    private void showCancelDialog() {
        // Builds the confirm dialog from mydialog_cache. The cancel_clearCache row gets a listener
        // that holds the dialog, and the sure_clearCache row gets Queue1CancelOrderListener, which
        // receives this activity.
        Dialog layoutDialog = new Dialog(this, R.style.MyDialog);
        View layoutView = View.inflate(this, R.layout.mydialog_cache, null);
        TextView textView = (TextView)layoutView.findViewById(R.id.tv_title);
        textView.setText("取消订单");
        TextView contextView = (TextView)layoutView.findViewById(R.id.tv_content);
        contextView.setText("确定取消订单吗？");
        layoutDialog.setContentView(layoutView);
        RelativeLayout clear_RelativeLayout = (RelativeLayout)layoutView.findViewById(R.id.cancel_clearCache);
        clear_RelativeLayout.setOnClickListener(new Queue1DialogCancelListener(this, layoutDialog));
        RelativeLayout cancel_RelativeLayout = (RelativeLayout)layoutView.findViewById(R.id.sure_clearCache);
        cancel_RelativeLayout.setOnClickListener(new Queue1CancelOrderListener(this));
        layoutDialog.show();
    }
}
