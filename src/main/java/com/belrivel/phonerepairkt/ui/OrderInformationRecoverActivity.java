/*
 * Shows a device order fetched by its "b_id" extra and lets the user cancel it, pick a coupon,
 * open navigation to the shop or pay. onCreate runs initViews, loadOrderData and bindListeners in
 * that order. initViews creates the ApiClient, and loadOrderData gives it RecoverListCallback and
 * RecoverFinishCallback before calling requestRecoverDetail. fillOrderData fills the detail rows
 * from the first map in orderList and sets status, originalPrice and payMoney. onClick uses these
 * for the pay button, and onActivityResult uses them for coupon pricing.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.util.ClickUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class OrderInformationRecoverActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout backLayout;
    private ImageView titleIcon, shareIcon;
    private TextView titleText;
    /**
     * Rows and values of the detail list. fillOrderData writes itemText01 to itemText16 except
     * itemText05 and uses itemText02 for the status label. It hides itemLayout14 and itemLayout16
     * when the order has no service fee.
     */
    private LinearLayout itemLayout01, itemLayout02, itemLayout03, itemLayout04, itemLayout05,
                         itemLayout06, itemLayout07, itemLayout08, itemLayout09, itemLayout10,
                         itemLayout11, itemLayout12, itemLayout13, itemLayout14, itemLayout15,
                         itemLayout16;
    private TextView itemText01, itemText02, itemText03, itemText04, itemText05,
                     itemText06, itemText07, itemText08, itemText09, itemText10,
                     itemText11, itemText12, itemText13, itemText14, itemText15,
                     itemText16;

    /**
     * Bottom action bar. payText acts as a cancel button for statuses "0" and "1" and as a pay
     * button for "3".
     */
    private LinearLayout bottomLayout;
    private TextView cancelText, payText, moneyText, yhqText;

    /**
     * Person section filled from d_pic, d_ghao, d_xinm and d_lxfs; it is hidden, together with
     * dividerView, when fuwufei is empty.
     */
    private RelativeLayout bottomRelative;
    private ImageView headImage;
    private TextView numberText, nameText, phoneText;

    private TextView gpsText;

    private View dividerView;

    private FinalBitmap imageLoader;

    private Context context;

    /**
     * status holds the order's "zt" value. It decides the labels and visibility in fillOrderData
     * and what payText does in onClick.
     */
    private String status;
    private String orderId;
    private String type;
    private String orderNumber;
    /**
     * originalPrice is the server price that every coupon result restarts from, and payMoney is
     * the amount sent to PayActivity. fillOrderData sets both to "price".
     */
    private String originalPrice = "", payMoney;
    /**
     * These start empty, so the gps button opens nothing until an order without a service fee
     * supplies the shop coordinates.
     */
    private String longitude = "", latitude = "", shopAddress = "";

    private String discountNote;
    /**
     * Selected coupon id, where -1 means none; it is sent to PayActivity as "yhjid".
     */
    protected int discountId = -1;

    /**
     * Order rows as string maps, of which only the first is read; this class never assigns the
     * list, and fillOrderData does nothing while it is null or empty.
     */
    protected List<Map<String, String>> orderList;

    com.belrivel.phonerepairkt.net.api.ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_information_recover);

        context = this;

        // initViews must run first: it creates apiClient, which loadOrderData uses, and the views
        // that bindListeners attaches to.
        initViews();
        loadOrderData();
        bindListeners();
        setupExtras();
    }

    private void initViews() {

        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleIcon = (ImageView) findViewById(R.id.img_title_main);
        shareIcon = (ImageView) findViewById(R.id.img_share_main);
        titleText = (TextView) findViewById(R.id.txt_title_name);

        backLayout.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.tab_order_07);

        type = getIntent().getStringExtra("type");

        // Loads the d_pic image into headImage in fillOrderData.
        imageLoader = FinalBitmap.create(context);

        apiClient = new com.belrivel.phonerepairkt.net.api.ApiClient(context);

        itemLayout01 = (LinearLayout)findViewById(R.id.ll_item_01);
        itemLayout02 = (LinearLayout)findViewById(R.id.ll_item_02);
        itemLayout03 = (LinearLayout)findViewById(R.id.ll_item_03);
        itemLayout04 = (LinearLayout)findViewById(R.id.ll_item_04);
        itemLayout05 = (LinearLayout)findViewById(R.id.ll_item_05);
        itemLayout06 = (LinearLayout)findViewById(R.id.ll_item_06);
        itemLayout07 = (LinearLayout)findViewById(R.id.ll_item_07);
        itemLayout08 = (LinearLayout)findViewById(R.id.ll_item_08);
        itemLayout09 = (LinearLayout)findViewById(R.id.ll_item_09);
        itemLayout10 = (LinearLayout)findViewById(R.id.ll_item_10);
        itemLayout11 = (LinearLayout)findViewById(R.id.ll_item_11);
        itemLayout12 = (LinearLayout)findViewById(R.id.ll_item_12);
        itemLayout13 = (LinearLayout)findViewById(R.id.ll_item_13);
        itemLayout14 = (LinearLayout)findViewById(R.id.ll_item_14);
        itemLayout15 = (LinearLayout)findViewById(R.id.ll_item_15);
        itemLayout16 = (LinearLayout)findViewById(R.id.ll_item_16);

        itemText01 = (TextView)findViewById(R.id.tv_item_01);
        itemText02 = (TextView)findViewById(R.id.tv_item_02);
        itemText03 = (TextView)findViewById(R.id.tv_item_03);
        itemText04 = (TextView)findViewById(R.id.tv_item_04);
        itemText05 = (TextView)findViewById(R.id.tv_item_05);
        itemText06 = (TextView)findViewById(R.id.tv_item_06);
        itemText07 = (TextView)findViewById(R.id.tv_item_07);
        itemText08 = (TextView)findViewById(R.id.tv_item_08);
        itemText09 = (TextView)findViewById(R.id.tv_item_09);
        itemText10 = (TextView)findViewById(R.id.tv_item_10);
        itemText11 = (TextView)findViewById(R.id.tv_item_11);
        itemText12 = (TextView)findViewById(R.id.tv_item_12);
        itemText13 = (TextView)findViewById(R.id.tv_item_13);
        itemText14 = (TextView)findViewById(R.id.tv_item_14);
        itemText15 = (TextView)findViewById(R.id.tv_item_15);
        itemText16 = (TextView)findViewById(R.id.tv_item_16);

        bottomLayout = (LinearLayout)findViewById(R.id.ll_bottom);
        cancelText = (TextView)findViewById(R.id.tv_qx);
        payText = (TextView)findViewById(R.id.tv_pay);
        gpsText = (TextView)findViewById(R.id.tv_gps);
        moneyText = (TextView)findViewById(R.id.tv_money_content);
        yhqText = (TextView)findViewById(R.id.tv_yhq);

        bottomRelative = (RelativeLayout)findViewById(R.id.rl_bottom);
        headImage = (ImageView)findViewById(R.id.iv_head);
        numberText = (TextView)findViewById(R.id.tv_number_content);
        nameText = (TextView)findViewById(R.id.tv_name_content);
        phoneText = (TextView)findViewById(R.id.tv_phone_content);

        dividerView = findViewById(R.id.view);

    }

    private void loadOrderData() {
        orderId = getIntent().getStringExtra("b_id");

        // Both callbacks receive this activity and are set before requestRecoverDetail is called.
        apiClient.setOrderListCallback(new RecoverListCallback(this));
        apiClient.setFinishListener(new RecoverFinishCallback(this));

        apiClient.requestRecoverDetail(orderId);
    }

    protected void fillOrderData() {
        if (orderList != null && orderList.size() > 0) {
            status = orderList.get(0).get("zt");
            System.out.println("zt = " + status);
            // "0" and "1" show the bar with payText as a cancel action, "3" shows it with payment
            // and the coupon button, and "2", "4" and "5" hide the bar. Any other value leaves
            // these views as they are.
            if (!TextUtils.isEmpty(status)) {
                if ("0".equals(status)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    itemText02.setText("未审核");
                    payText.setText("取消订单");

                    yhqText.setVisibility(View.GONE);
                } else if ("1".equals(status)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    itemText02.setText("待服务");
                    payText.setText("取消订单");

                    yhqText.setVisibility(View.GONE);
                } else if ("2".equals(status)) {
                    bottomLayout.setVisibility(View.GONE);
                    itemText02.setText("进行中");

                    yhqText.setVisibility(View.GONE);
                } else if ("3".equals(status)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    itemText02.setText("待支付");
                    payText.setText("确认收款");

                    yhqText.setVisibility(View.VISIBLE);
                } else if ("4".equals(status)) {
                    bottomLayout.setVisibility(View.GONE);
                    itemText02.setText("已完成");

                    yhqText.setVisibility(View.GONE);
                } else if ("5".equals(status)) {
                    bottomLayout.setVisibility(View.GONE);
                    itemText02.setText("已取消");

                    yhqText.setVisibility(View.GONE);
                }
            }

            orderNumber = orderList.get(0).get("d_bianhao");
            itemText01.setText(orderNumber);
            String customerName = orderList.get(0).get("d_name");
            itemText03.setText(customerName);
            String customerPhone = orderList.get(0).get("d_tel");
            itemText04.setText(customerPhone);
            String brand = orderList.get(0).get("d_pp");
            String model = orderList.get(0).get("d_xh");
            // Brand and model share one row as "brand/model"; string concatenation turns a missing
            // value into "null", so a missing model shows as "brand/null".
            itemText06.setText(brand+"/"+model);
            String memory = orderList.get(0).get("d_neicun");
            itemText07.setText(memory);
            String color = orderList.get(0).get("d_yans");
            String version = orderList.get(0).get("d_banben");
            itemText08.setText(color+"/"+version);
            String age = orderList.get(0).get("d_nianx");
            itemText09.setText(age);
            String time = orderList.get(0).get("yytim");
            itemText10.setText(time);
            String pickupTime = orderList.get(0).get("sjtime");
            itemText11.setText(pickupTime);
            String method = orderList.get(0).get("lc_qhfs");
            itemText12.setText(method);
            String address = orderList.get(0).get("d_dizhi");
            itemText13.setText(address);

            String serviceMoney = orderList.get(0).get("fuwufei");
            
            // With no service fee, the order shows the shop and navigation instead of the person
            // section. This check runs after the status block, so it hides yhqText even for status
            // "3".
            if (TextUtils.isEmpty(serviceMoney)) {
                itemLayout14.setVisibility(View.GONE);

                bottomRelative.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

                // Only this branch fills the coordinates; when there is a fee, longitude stays
                // empty and the gps button opens nothing.
                longitude = orderList.get(0).get("b_jd");
                latitude = orderList.get(0).get("b_wd");
                shopAddress = orderList.get(0).get("b_dz");
                gpsText.setVisibility(View.VISIBLE);

                yhqText.setVisibility(View.GONE);
                itemLayout16.setVisibility(View.GONE);
            } else {
                itemText14.setText(serviceMoney);

                imageLoader.display(headImage, orderList.get(0).get("d_pic"));
                numberText.setText(orderList.get(0).get("d_ghao"));
                nameText.setText(orderList.get(0).get("d_xinm"));
                phoneText.setText(orderList.get(0).get("d_lxfs"));
            }

            // payMoney starts equal to price, so paying without a coupon sends the full price.
            originalPrice = orderList.get(0).get("price");
            payMoney = originalPrice;
            itemText15.setText(originalPrice);

            // youhui is only displayed; no amount here is computed from it.
            String money = orderList.get(0).get("youhui");
            itemText16.setText(money);
        }
    }

    private void bindListeners() {

        // tv_qx and payText can both lead to showCancelDialog, and onClick sorts all five views by
        // id.
        backLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        payText.setOnClickListener(this);
        yhqText.setOnClickListener(this);
        gpsText.setOnClickListener(this);
    }

    private void setupExtras() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:

                finish();

                break;
            case R.id.tv_qx:

                showCancelDialog();

                break;
            case R.id.tv_yhq:
                // Opens the coupon chooser with type "4" and the undiscounted price; its answer
                // returns to onActivityResult with request code 2.
                Intent intent = new Intent(this, ChooseGiftCertificatesActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("money", originalPrice);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_gps:

                // isFastClick drops rapid repeat taps, and an empty longitude, as on orders with a
                // service fee, opens no map.
                if (ClickUtils.isFastClick())
                    return;

                if (TextUtils.isEmpty(longitude))
                    return;

                Intent mapIntent = new Intent(this, NavigationMapActivity.class);
                mapIntent.putExtra("jd", longitude);
                mapIntent.putExtra("wd", latitude);
                mapIntent.putExtra("shop", shopAddress);
                startActivity(mapIntent);

                break;
            case R.id.tv_pay:

                // Status "0" and "1" use this button to cancel. Only "3" pays, and an empty amount
                // or one of zero or less opens nothing.
                if ("0".equals(status)) {
                    showCancelDialog();
                } else if ("1".equals(status)) {
                    showCancelDialog();
                } else if ("3".equals(status)) {

                    if (TextUtils.isEmpty(payMoney) || new BigDecimal(payMoney).signum() <= 0) {
                        return;
                    }

                    // payMoney is the amount left after any coupon from onActivityResult, and
                    // discountId is -1 when no coupon is chosen.
                    Intent payIntent = new Intent(this, PayActivity.class);
                    payIntent.putExtra("title", "订单支付");
                    payIntent.putExtra("content", "蓝鲸维修订单支付");
                    payIntent.putExtra("payMoney", payMoney);
                    payIntent.putExtra("bianhao", orderNumber);
                    payIntent.putExtra("yhjid", discountId);
                    startActivity(payIntent);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result resets payMoney to originalPrice first, so choosing twice applies only the
        // latest coupon.
        payMoney = originalPrice;
        discountNote = "";
        itemText15.setText("￥"+payMoney);

        // 选择了优惠券
        if (resultCode == 10) {
            String money = data.getStringExtra("money");
            String id = data.getStringExtra("id");
            String classificationType = data.getStringExtra("c_id");

            // Only a coupon with c_id "8" and a non-empty money changes the amount here: free service
            // fee, so fuwufei is subtracted from payMoney. Other coupon types change no amount; only
            // their id is kept.
            if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(classificationType) && classificationType.equals("8")) {
                discountNote = "免上门服务费";
                itemText16.setText(discountNote);

                // For example, a price of "120" and a fuwufei of "30" give a payMoney of "90". An
                // empty fuwufei would make new BigDecimal throw, but fillOrderData hides the
                // coupon button in that case.
                BigDecimal payDecimal = new BigDecimal(payMoney);
                BigDecimal result = payDecimal.subtract(new BigDecimal(orderList.get(0).get("fuwufei")));

                payMoney = result.toPlainString();
                itemText15.setText("￥"+payMoney);
            }
            // A non-numeric id makes Integer.parseInt throw. The id goes to discountId for
            // PayActivity and also to the shared MyApplication.selectedCouponId.
            if (!TextUtils.isEmpty(id)) {
                discountId = Integer.parseInt(id);
                MyApplication.selectedCouponId = Integer.parseInt(id);
            }
        } else {
            // Any other result code clears the coupon id to -1 and restores the full price.
            MyApplication.selectedCouponId = -1;
            discountId = -1;
            itemText16.setText("");
            payMoney = originalPrice;
            itemText15.setText("￥" + payMoney);
        }
    }


    /**
     * Builds the confirm dialog from mydialog_cache. cancel_clearCache gets
     * RecoverDialogCancelListener, which holds the dialog, and sure_clearCache gets
     * RecoverCancelOrderListener, which receives this activity.
     */
    private void showCancelDialog(){
        System.out.println("取消");
        Dialog layoutDialog = new Dialog(this, R.style.MyDialog);

        View layoutView = View.inflate(this, R.layout.mydialog_cache,null);

        TextView textView = (TextView)layoutView.findViewById(R.id.tv_title);
        textView.setText("取消订单");

        TextView contextView = (TextView)layoutView.findViewById(R.id.tv_content);
        contextView.setText("确定取消订单吗？");

        layoutDialog.setContentView(layoutView);

        RelativeLayout clear_RelativeLayout = (RelativeLayout)layoutView.findViewById(R.id.cancel_clearCache);
        clear_RelativeLayout.setOnClickListener(new RecoverDialogCancelListener(this, layoutDialog));

        RelativeLayout cancel_RelativeLayout = (RelativeLayout)layoutView.findViewById(R.id.sure_clearCache);
        cancel_RelativeLayout.setOnClickListener(new RecoverCancelOrderListener(this));

        layoutDialog.show();
    }
}
