/*
 * Parses an order-detail JSON response into the shop-visit order screen. It stores the order
 * number, shop name, shop coordinates, amount and status on the activity, and uses the status code
 * to set the bottom bar, button text and coupon text. It then fills the phone model, phone number,
 * shop address and time fields. A message other than "1" or a JSON parse error shows a
 * server-error toast, and a network failure shows a timeout toast. Keys absent from the response
 * yield empty strings, which clear the matching views.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrivel.phonerepairkt.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class Queue1DetailCallback implements RequestCallback {

     final OrderInformationQueueActivity1 activity;

    Queue1DetailCallback(OrderInformationQueueActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // The string comparison accepts a JSON number 1 as well as "1", because optString
            // turns numbers into text.
            if ("1".equals(object.optString("message"))) {
                activity.orderNumber = object.optString("d_bianhao");// 单号
                String title=object.optString("title");;//标题
                String zt=object.optString("zt");;//状态
                String d_tel=object.optString("d_tel");;//电话
                String d_cp=object.optString("d_cp");;//手机型号
                String yytim=object.optString("yytim");;//预约时间
                String sjtime=object.optString("sjtime");;//上班时间
                String b_dz=object.optString("b_dz");;//店铺地址
                activity.shopName = object.optString("b_name");// 店铺名字
                // The coordinates are kept as the raw strings from b_jd and b_wd; a missing key
                // gives an empty string, not a number.
                activity.longitude = object.optString("b_jd");// 经度
                activity.latitude = object.optString("b_wd");// 纬度
                activity.totalJine = object.optString("d_jine");// 金额
                String youhui=object.optString("youhui");// 优惠券金额
                activity.payStatus = zt;
                // An empty zt skips the whole branch, and a code outside 0 to 5 matches nothing,
                // so in both cases the bottom bar, button and coupon text keep their previous
                // state.
                if (!TextUtils.isEmpty(activity.payStatus)) {
                    // Codes 0 and 1 both show the bar with a cancel label, and 3 shows it with a
                    // pay label and is the only code that reveals yhqText. Codes 2, 4 and 5 hide
                    // the bar without changing payButton's text.
                    if ("0".equals(activity.payStatus)) {// 0 未审核 1带服务 2进行中(不需要操作) 3待支付 4
                        // 已完成 5已取消
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText("未审核");
                        activity.payButton.setText("取消订单");
                        activity.yhqText.setVisibility(View.GONE);
                    }
                    else if ("1".equals(activity.payStatus)) {// 0 未审核 1带服务 2进行中(不需要操作) 3待支付 4
                        // 已完成 5已取消
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText("待服务");
                        activity.payButton.setText("取消订单");
                        activity.yhqText.setVisibility(View.GONE);
                    } else if ("2".equals(activity.payStatus)) {
                        activity.bottomLayout.setVisibility(View.GONE);
                        activity.statusText.setText("进行中");
                        activity.yhqText.setVisibility(View.GONE);
                    } else if ("3".equals(activity.payStatus)) {
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText("待支付");
                        activity.payButton.setText("立即支付");
                        activity.yhqText.setVisibility(View.VISIBLE);
                    } else if ("4".equals(activity.payStatus)) {
                        activity.bottomLayout.setVisibility(View.GONE);
                        activity.statusText.setText("已完成");
                        activity.yhqText.setVisibility(View.GONE);
                    } else if ("5".equals(activity.payStatus)) {
                        activity.bottomLayout.setVisibility(View.GONE);
                        activity.statusText.setText("已取消");
                        activity.yhqText.setVisibility(View.GONE);
                    }
                }

                // totalPrice mirrors totalJine here; a d_jine of "45" shows as ￥45 in
                // payMoneyText.
                activity.totalPrice = activity.totalJine;
                activity.orderCodeText.setText(activity.orderNumber);
                activity.produceText.setText(d_cp);
                activity.mobileText.setText(d_tel);
                // The shop address goes to placeText, the working hours (sjtime) to timeText and
                // the appointment time (yytim) to timeDetailText.
                activity.placeText.setText(b_dz);// 详细地址
                activity.timeText.setText(sjtime);// 上班时间
                activity.timeDetailText.setText(yytim);// 预约时间
                activity.payMoneyText.setText("￥" + activity.totalJine);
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
