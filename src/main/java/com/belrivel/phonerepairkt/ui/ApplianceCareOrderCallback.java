/*
 * Turns the appliance-care order-detail JSON response into screen state: when message is "1" it
 * stores the order number, amount and status on the activity, loads the head image, fills the text
 * views and sets the bottom bar, status label, pay button and coupon text by status code. A
 * non-"1" message or malformed JSON shows a server-error toast, and a failed request shows a
 * timeout toast, without touching the activity. ApplianceCareCancelOrderListener reads the
 * orderNumber written here, so cancel taps do nothing until a response succeeds.
 */
package com.belrivel.phonerepairkt.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrivel.phonerepairkt.util.RequestCallback;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

class ApplianceCareOrderCallback implements RequestCallback {
    final OrderInformationApplianceCare activity;

    ApplianceCareOrderCallback(OrderInformationApplianceCare activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            System.out.println("t = " + result.toString());
            // optString returns "" for a missing key, so absent fields show as empty text; only a
            // body that is not a JSON object throws here.
            JSONObject jsonObject = new JSONObject(result);
            String msgString = jsonObject.optString("message");
            // This is an exact string match: a missing message reads as "" and, like any value
            // other than "1", leads to the error toast.
            if ("1".equals(msgString)) {
                activity.orderNumber = jsonObject.optString("d_bianhao");
                String orderTypeString = jsonObject.optString("title");
                String statusString = jsonObject.optString("zt");
                String nameString = jsonObject.optString("d_name");
                String mobileString = jsonObject.optString("d_tel");
                String produceString = jsonObject.optString("d_cp");
                String addressString = jsonObject.optString("dizhi");
                String serviceFee = jsonObject.optString("d_jine");
                activity.money = jsonObject.optString("d_jine");
                String couponString = jsonObject.optString("youhui");
                String timeSubTitleSring = jsonObject.optString("yytim");
                String timeString = jsonObject.optString("sjtime");
                String headUrlString = jsonObject.optString("d_pic");
                String nameContentString = jsonObject.optString("d_xinm");
                String numberstr = jsonObject.optString("d_ghao");
                String phonestr = jsonObject.optString("d_lxfs");

                // A new FinalBitmap is created and stored on the activity on every successful
                // response, then asked to load d_pic into headImage.
                activity.imageLoader = FinalBitmap.create(activity);
                activity.imageLoader.display(activity.headImage, headUrlString);
                activity.numberText.setText(numberstr);
                activity.nameContentText.setText(nameContentString);
                activity.phoneText.setText(phonestr);
                activity.status = statusString;
                // An empty zt skips every branch, and a code outside "0" to "5" matches none, so
                // in both cases the bottom bar, pay button and coupon text keep their previous
                // state.
                if (!TextUtils.isEmpty(activity.status)) {
                    // Codes "0" and "1" differ only in the label: both show the bottom bar,
                    // relabel the pay button 取消订单 and hide the coupon text.
                    if ("0".equals(activity.status)) {//未审核
                        activity.bottomBar.setVisibility(View.VISIBLE);
                        activity.statusText.setText("未审核");
                        activity.payButton.setText("取消订单");
                        activity.couponText.setVisibility(View.GONE);
                    } else if ("1".equals(activity.status)) {//待服务
                        activity.bottomBar.setVisibility(View.VISIBLE);
                        activity.statusText.setText("待服务");
                        activity.payButton.setText("取消订单");
                        activity.couponText.setVisibility(View.GONE);
                    } else if ("2".equals(activity.status)) {//进行中
                        activity.bottomBar.setVisibility(View.GONE);
                        activity.statusText.setText("进行中");
                        activity.couponText.setVisibility(View.GONE);
                    } else if ("3".equals(activity.status)) {//待支付
                        // Only code "3" shows the coupon text and relabels the button 立即支付.
                        activity.bottomBar.setVisibility(View.VISIBLE);
                        activity.statusText.setText("待支付");
                        activity.payButton.setText("立即支付");
                        activity.couponText.setVisibility(View.VISIBLE);
                        activity.payButton.setVisibility(View.VISIBLE);
                    } else if ("4".equals(activity.status)) {//已完成
                        activity.bottomBar.setVisibility(View.GONE);
                        activity.statusText.setText("已完成");
                        activity.couponText.setVisibility(View.GONE);
                        activity.payButton.setVisibility(View.VISIBLE);
                    } else if ("5".equals(activity.status)) {//已取消
                        activity.bottomBar.setVisibility(View.GONE);
                        activity.statusText.setText("已取消");
                        activity.couponText.setVisibility(View.GONE);
                    }
                }

                // 订单号
                activity.totalPrice = activity.money;
                // money and totalPrice both hold the raw d_jine string, which is shown below
                // unformatted with a ￥ prefix, so "88" becomes "￥88".
                activity.orderCodeText.setText(activity.orderNumber);
                // 产品类型
                activity.produceText.setText(produceString);
                // 姓名
                activity.nameText.setText(nameString);
                // 手机号码
                activity.mobileText.setText(mobileString);
                // 地址
                activity.placeText.setText(addressString);
                // 实付款
                activity.payMoneyText.setText("￥" + activity.money);
                // 服务费
                activity.serviceFeeText.setText("￥" + serviceFee);
                // 优惠信息
                activity.giftText.setText(couponString);
                activity.timeSubText.setText(timeSubTitleSring);
                // 时间
                activity.timeText.setText(timeString);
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
        // A failed request changes no activity field; orderNumber keeps its previous value, which
        // the cancel listener checks before sending.
        Toast.makeText(activity.context, "网络连接超时，请稍后重试！",
                Toast.LENGTH_SHORT).show();
    }
}
