/*
 * Fills the OrderInformationHomeActivity1 screen from the order-detail JSON response. When message
 * is "1", it stores the order number, status, amount and service fee on the activity, sets the
 * bottom layout, status label, pay button and coupon view by status code, then fills the text
 * views and loads the head image through the activity's existing fb. A non-"1" message or
 * malformed JSON shows a server-error toast, and a failed request shows a timeout toast, without
 * touching the activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrivel.phonerepairkt.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class Home1OrderCallback implements RequestCallback {
    final OrderInformationHomeActivity1 activity;

    Home1OrderCallback(OrderInformationHomeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // optString returns "" for a missing key, so absent fields show as empty text; only a
            // body that is not a JSON object throws here.
            JSONObject jsonObject = new JSONObject(result);
            String msgString = jsonObject.optString("message");
            if ("1".equals(msgString)) {
                activity.orderNumber = jsonObject.optString("d_bianhao");
                String orderTypeString = jsonObject.optString("title");
                // Status is written to the activity before the branches read it back, so it is
                // stored even when it is empty or unrecognised.
                activity.status = jsonObject.optString("zt");
                String nameString = jsonObject.optString("d_name");
                String mobileString = jsonObject.optString("d_tel");
                String produceString = jsonObject.optString("d_cp");
                String faultString = jsonObject.optString("d_gz");
                String timeSubTitleSring = jsonObject.optString("yytim");
                String timeString = jsonObject.optString("sjtime");
                String addressString = jsonObject.optString("d_dizhi");
                String serviceFee = jsonObject.optString("fuwufei");
                // totalJine keeps the raw d_jine string; it is copied to totalPrice and shown as
                // "￥" plus the value, so "150" becomes "￥150".
                activity.totalJine = jsonObject.optString("d_jine");
                String couponString = jsonObject.optString("youhui");
                String numberContent = jsonObject.optString("d_ghao");
                String phoneContent = jsonObject.optString("d_lxfs");
                String nameContent = jsonObject.optString("d_xinm");
                String headUrlString = jsonObject.optString("d_pic");

                // An empty zt, or a code outside "0" to "5", changes none of the bottom layout,
                // pay button or coupon views.
                if (!TextUtils.isEmpty(activity.status)) {
                    // Codes "0" and "1" both show the bottom layout, relabel the pay button 取消订单
                    // and hide the coupon view; only code "3" shows the coupon view.
                    if ("0".equals(activity.status)) {//未审核
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText("未审核");
                        activity.payButton.setText("取消订单");
                        activity.tvCoupon.setVisibility(View.GONE);
                    } else if ("1".equals(activity.status)) {//待服务
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText("待服务");
                        activity.payButton.setText("取消订单");
                        activity.tvCoupon.setVisibility(View.GONE);
                    } else if ("2".equals(activity.status)) {//进行中
                        activity.bottomLayout.setVisibility(View.GONE);
                        activity.statusText.setText("进行中");
                        activity.tvCoupon.setVisibility(View.GONE);
                    } else if ("3".equals(activity.status)) {//待支付
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText("待支付");
                        activity.payButton.setText("立即支付");
                        activity.tvCoupon.setVisibility(View.VISIBLE);
                    } else if ("4".equals(activity.status)) {//已完成
                        activity.bottomLayout.setVisibility(View.GONE);
                        activity.statusText.setText("已完成");
                        activity.tvCoupon.setVisibility(View.GONE);
                    } else if ("5".equals(activity.status)) {//已取消
                        activity.bottomLayout.setVisibility(View.GONE);
                        activity.statusText.setText("已取消");
                        activity.tvCoupon.setVisibility(View.GONE);
                    }
                }
                // 订单号
                activity.totalPrice = activity.totalJine;
                activity.orderCodeText.setText(activity.orderNumber);
                // 产品类型
                activity.produceText.setText(produceString);
                // 故障类型
                activity.faultText.setText(faultString);
                // 姓名
                activity.nameText.setText(nameString);
                // 手机号码
                activity.mobileText.setText(mobileString);
                // 地址
                activity.placeView.setText(addressString);
                // d_ghao, d_xinm and d_lxfs fill three views of their own, separate from the name
                // and mobile views filled above.
                activity.numberView.setText(numberContent);
                activity.nameView.setText(nameContent);
                activity.phoneView.setText(phoneContent);
                // Uses the activity's existing fb, so it must be created before this
                // response arrives.
                activity.fb.display(activity.headImage, headUrlString);
                // 时间
                activity.timeView.setText(timeString);
                activity.timeTextView.setText(timeSubTitleSring);
                // 实付款
                activity.payMoneyText.setText("￥" + activity.totalJine);
                // 服务费
                activity.smfwPay = serviceFee;
                // The fuwufei value is kept as smfwPay and shown with a 元 suffix, so "30" reads
                // "30元".
                activity.tvSmfwMoney.setText(activity.smfwPay + "元");
                // 优惠信息
                activity.giftText.setText(couponString);
            } else {
                // Reached when message is anything but "1"; no activity field has been written at
                // this point.
                Toast.makeText(activity.context, "服务器端错误，请稍后重试！",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and reported as a server error; the screen stays as it was.
            e.printStackTrace();
            Toast.makeText(activity.context, "服务器端错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        // A failed request writes no activity field; the views keep whatever an earlier response
        // put there.
        Toast.makeText(activity.context, "网络连接超时，请稍后重试！",
                Toast.LENGTH_SHORT).show();
    }
}
