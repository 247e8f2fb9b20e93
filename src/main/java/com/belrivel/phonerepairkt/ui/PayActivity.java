/*
 * Pays an order through WeChat. onCreate reads the order from the intent and, unless it is a shop
 * order, requests the payable amount. The submit button starts WechatPrepayTask, and the
 * package-private helpers below build the signed unified-order XML, parse an XML reply, and sign
 * and send the app pay request. After WeChat returns, onResume asks the server for the order
 * status through PayStatusCallback.
 */
package com.belrivel.phonerepairkt.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 订单支付：显示订单与金额，选择支付方式，微信支付（统一下单、调起支付、查询订单状态）
 */
public class PayActivity extends BaseActivity implements OnClickListener {

	StringBuffer log = new StringBuffer();
	/**
	 * Must hold the parsed unified-order reply before fillPayRequest runs, because that method
	 * reads prepay_id from it.
	 */
	Map<String, String> params;
	/**
	 * null until assigned. onClick treats null or empty as no choice and acts only on the exact
	 * text 微信支付.
	 */
	String payWay;

	/**
	 * Decimal amount in yuan from the intent; genProductArgs converts it to fen for total_fee.
	 */
	String payMoney;
	String bianhao;
	/**
	 * -1 when the intent carries no yhjid, in which case onPaid skips the coupon call.
	 */
	int yhjid;
	private String content;
	private PayReq req;
	private IWXAPI api;
	/** 已调起微信支付，回到本页时查询支付结果 */
	private boolean payRequested;
	/** 商城订单 */
	private boolean payFromOrder;
	ApiClient apiClient;
	TextView moneyText;
	TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		content = getIntent().getStringExtra("content");
		payMoney = getIntent().getStringExtra("payMoney");
		bianhao = getIntent().getStringExtra("bianhao");
		yhjid = getIntent().getIntExtra("yhjid", -1);
		((TextView) findViewById(R.id.txt_title_name)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_pay_content)).setText(content);
		((TextView) findViewById(R.id.tv_pay_order)).setText(bianhao);
		moneyText = (TextView) findViewById(R.id.tv_pay_money);
		resultText = (TextView) findViewById(R.id.tv_pay_result);
		moneyText.setText("￥" + payMoney);
		((RadioGroup) findViewById(R.id.rg_pay_way)).setOnCheckedChangeListener(new PayRadioCheckListener(this));
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.tv_pay_submit).setOnClickListener(this);
		api = WXAPIFactory.createWXAPI(this, MyApplication.weChatAppId, false);
		apiClient = new ApiClient(this);
		// 商城订单的标记只用于本次支付
		payFromOrder = MyApplication.isPayFromOrder;
		// Copying and then clearing the shared flag means only this screen sees it; a later
		// PayActivity starts as a non-shop order unless the flag is set again.
		MyApplication.isPayFromOrder = false;
		if (!payFromOrder) {
			// 订单使用优惠券后的应付金额
			apiClient.requestList(ApiUrls.payDetailUrl(MyApplication.userId, bianhao, yhjid), new PayDetailCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_pay_submit:
			if (TextUtils.isEmpty(payWay)) {
				ToastUtils.showToast(this, "请选择支付方式");
			} else if ("微信支付".equals(payWay)) {
				new WechatPrepayTask(this).execute();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before checking, so each sent request is checked once, on the first
		// resume after WeChat opened.
		if (payRequested) {
			payRequested = false;
			checkPayResult();
		}
	}

	/** 支付完成：使用优惠券，商城订单通知商城 */
	void onPaid() {
		resultText.setText("支付成功");
		if (yhjid != -1) {
			// content goes inside a URL, so it is passed through Uri.encode.
			apiClient.send(ApiUrls.useCouponUrl(MyApplication.userId, yhjid, Uri.encode(content)));
		}
		if (payFromOrder) {
			apiClient.send(ApiUrls.payUrl(bianhao));
		}
	}

	/** 未支付：商城订单释放库存 */
	void onUnpaid(String message) {
		resultText.setText(message);
		if (payFromOrder) {
			apiClient.send(ApiUrls.releaseStockUrl(bianhao));
		}
	}

	/** 统一下单参数（XML） */
	String genProductArgs() {
		// TreeMap iterates keys in ascending order, which sign needs and which also fixes the XML
		// element order.
		Map<String, String> args = new TreeMap<String, String>();
		args.put("appid", MyApplication.weChatAppId);
		args.put("body", content);
		args.put("mch_id", MyApplication.weChatMchId);
		args.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		args.put("notify_url", ApiUrls.BASE_URL + "appa/wxpay_notify.php");
		args.put("out_trade_no", bianhao);
		args.put("spbill_create_ip", "127.0.0.1");
		// Converts yuan to fen: "12.345" moves to 1234.5 and rounds half up to 1235, and "8"
		// becomes 800.
		args.put("total_fee", new BigDecimal(payMoney).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
		args.put("trade_type", "APP");
		// The map is signed before sign is put into it, so the signature covers only the other
		// fields; inserting it afterwards adds it to the XML.
		args.put("sign", sign(args));
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : args.entrySet()) {
			xml.append("<").append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append(">");
		}
		return xml.append("</xml>").toString();
	}

	/**
	 * Flattens a one-level reply into tag and text pairs, skipping the root xml tag. On a parse
	 * error the error goes to log and the pairs read so far are returned.
	 */
	Map<String, String> parseXml(String content) {
		Map<String, String> xml = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
					// nextText requires a text-only element; a nested element throws and ends the
					// loop through the catch.
					xml.put(parser.getName(), parser.nextText());
				}
			}
		} catch (Exception e) {
			log.append(e.toString()).append("\n");
		}
		return xml;
	}

	/** 由预支付结果生成调起支付的请求 */
	void fillPayRequest() {
		req = new PayReq();
		req.appId = MyApplication.weChatAppId;
		req.partnerId = MyApplication.weChatMchId;
		// null when the reply had no prepay_id, in which case sendPayReq reports a failure without
		// calling WeChat.
		req.prepayId = params.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The app-side signature uses its own lower-case key names, sorted by the TreeMap, rather
		// than the PayReq field names.
		Map<String, String> args = new TreeMap<String, String>();
		args.put("appid", req.appId);
		args.put("noncestr", req.nonceStr);
		args.put("package", req.packageValue);
		args.put("partnerid", req.partnerId);
		args.put("prepayid", req.prepayId);
		args.put("timestamp", req.timeStamp);
		req.sign = sign(args);
		log.append("sign\n").append(req.sign).append("\n\n");
	}

	void sendPayReq() {
		// A missing prepay id goes to onUnpaid, which shows the message and, for shop orders,
		// releases the stock.
		if (TextUtils.isEmpty(req.prepayId)) {
			onUnpaid("支付请求失败");
			return;
		}
		api.registerApp(MyApplication.weChatAppId);
		// sendReq reports whether the request reached WeChat; true makes the next onResume check
		// the result.
		payRequested = api.sendReq(req);
		if (!payRequested) {
			ToastUtils.showToast(this, "请先安装微信");
			// When sending fails, the status is queried at once instead of waiting for a resume.
			checkPayResult();
		}
	}

	/** 向服务器查询订单是否已支付 */
	private void checkPayResult() {
		apiClient.requestResult(ApiUrls.orderStatusUrl(bianhao), new PayStatusCallback(this));
	}

	/** 微信支付签名：参数按名排序拼接，加商户密钥后MD5 */
	private static String sign(Map<String, String> sorted) {
		// For {a=1, b=2} the string is a=1&b=2&key= followed by the API key; its MD5 digest is
		// then written in hex.
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			s.append(e.getKey()).append("=").append(e.getValue()).append("&");
		}
		s.append("key=").append(MyApplication.weChatApiKey);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.toString().getBytes("UTF-8"))) {
				// %02X pads each byte to two upper-case digits, so leading zeros survive and the
				// result is 32 characters long.
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
