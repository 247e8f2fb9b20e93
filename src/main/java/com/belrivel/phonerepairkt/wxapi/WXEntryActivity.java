/*
 * Activity that both starts a WeChat authorization request and receives the answer. On a first
 * start, when handleIntent finds no WeChat answer in the intent, it sends a SendAuth request. The
 * answer reaches onResp through handleIntent in onCreate or onNewIntent, and on success the code
 * is passed to WeChatLogin. The activity finishes after any answer, or at once if the request
 * cannot be sent.
 */
package com.belrivel.phonerepairkt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.belrivel.phonerepairkt.util.WeChatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录：请求微信授权，取得code后换取用户信息登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, MyApplication.weChatAppId, false);
		api.registerApp(MyApplication.weChatAppId);
		// handleIntent returns false when the intent carries no WeChat message. Only then is a new
		// request sent; otherwise onResp handles the answer.
		if (!api.handleIntent(getIntent(), this)) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "login";
			// sendReq returns false when the request cannot be handed to WeChat, for example when
			// the app is not installed, and the activity then closes at once.
			if (!api.sendReq(req)) {
				ToastUtils.showToast(this, "请先安装微信");
				finish();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest answer.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
			new WeChatLogin(this).fetchOpenId(((SendAuth.Resp) resp).code);
		} else {
			ToastUtils.showToast(this, "微信登录失败");
		}
		// The activity finishes on success and failure alike; on success the code has already been
		// handed to WeChatLogin.
		finish();
	}
}
