/*
 * Parses an order-detail JSON response and fills the order screen. It stores the order number,
 * status and amount on the activity, picks the bottom bar, button text and coupon row from the
 * status code, then writes the text fields. A message other than "1" or a parse error shows a
 * server-error toast, and a network failure shows a timeout toast. Keys missing from the response
 * come back from optString as empty strings, so their views are cleared rather than left
 * unchanged.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrivel.phonerepairkt.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderMailDetailCallback implements RequestCallback {

     final OrderInformationMailActivity1 activity;

    OrderMailDetailCallback(OrderInformationMailActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // message is compared as text, so a JSON number 1 and the string "1" both pass, since
            // optString converts numbers to strings.
            if ("1".equals(object.optString("message"))) {
                activity.orderNumber = object.optString("d_bianhao");// 单号
                String title=object.optString("title");;//标题
                String zt=object.optString("zt");;//状态
                String d_name=object.optString("d_name");;//姓名
                String d_tel=object.optString("d_tel");;//电话
                String d_cp=object.optString("d_cp");;//手机型号
                String d_gz=object.optString("d_gz");;//故障类型
                String d_dizhi=object.optString("d_dizhi");;//地址
                activity.totalJine = object.optString("d_jine");// 金额
                String youhui=object.optString("youhui");// 优惠券金额

                activity.status = zt;
                // An empty or unrecognised status leaves the bottom bar, button and coupon row as
                // they were, while the text fields below are still filled.
                if (!TextUtils.isEmpty(activity.status)) {
                    // Codes 0 and 1 both show the bar with a cancel label, and 3 is the only code
                    // that reveals the coupon row and relabels the button for payment. Codes 2, 4
                    // and 5 hide the bar and leave payButton's text untouched.
                    if ("0".equals(activity.status)) {// 0 未审核 1带服务 2进行中(不需要操作) 3待支付 4
                        // 已完成 5已取消
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText("未审核");
                        activity.payButton.setText("取消订单");
                        activity.couponView.setVisibility(View.GONE);
                    }
                    else if ("1".equals(activity.status)) {// 0 未审核 1带服务 2进行中(不需要操作) 3待支付 4
                        // 已完成 5已取消
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText("待服务");
                        activity.payButton.setText("取消订单");
                        activity.couponView.setVisibility(View.GONE);
                    } else if ("2".equals(activity.status)) {
                        activity.bottomLayout.setVisibility(View.GONE);
                        activity.statusText.setText("进行中");
                        activity.couponView.setVisibility(View.GONE);
                    } else if ("3".equals(activity.status)) {
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText("待支付");
                        activity.payButton.setText("立即支付");
                        activity.couponView.setVisibility(View.VISIBLE);
                    } else if ("4".equals(activity.status)) {
                        activity.bottomLayout.setVisibility(View.GONE);
                        activity.statusText.setText("已完成");
                        activity.couponView.setVisibility(View.GONE);
                    } else if ("5".equals(activity.status)) {
                        activity.bottomLayout.setVisibility(View.GONE);
                        activity.statusText.setText("已取消");
                        activity.couponView.setVisibility(View.GONE);
                    }
                }

                // totalPrice starts equal to totalJine; a d_jine of "99.00" puts "99.00" in both
                // and shows ￥99.00.
                activity.totalPrice = activity.totalJine;
                activity.orderCodeText.setText(activity.orderNumber);
                activity.produceText.setText(d_cp);
                activity.faultText.setText(d_gz);
                activity.nameText.setText(d_name);
                activity.mobileText.setText(d_tel);
                activity.placeView.setText(d_dizhi);
                activity.payMoneyText.setText("￥" + activity.totalJine);
                // The coupon amount is shown exactly as returned, with no currency sign, unlike
                // the total above.
                activity.giftText.setText(youhui);
            } else {
                Toast.makeText(activity.context, "服务器端错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "服务器端错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity.context, "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
    }
}
