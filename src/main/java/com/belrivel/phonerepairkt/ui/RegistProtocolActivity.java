/*
 * Shows one of three server-hosted pages in a WebView, chosen by the caller's "flagActivity"
 * extra. The pages are the registration agreement, the lease agreement, or care tips for the value
 * passed in "pp". initViews sets both the title and the URL, so it must run before loadPage.
 * JavaScript is enabled, and page events go to a ProtocolWebViewClient built with this activity. A
 * loading dialog is configured but is not shown anywhere in this class.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;

import java.net.URLEncoder;

@SuppressLint("NewApi")
public class RegistProtocolActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backLayout;
	private ImageView titleMainImage;
	private ImageView shareImage;
	private TextView titleText;
	private WebView webView;
	private Context context;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_protocal);

		context = this;

		// loadPage reads url and webView, and both are assigned in initViews.
		initViews();
		loadPage();
		initListeners();
		initExtra();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleMainImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);

		backLayout.setVisibility(View.VISIBLE);
		titleMainImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);

		// The caller decides which document is shown
		String flagActivity = getIntent().getStringExtra("flagActivity");
		// Each branch checks for a non-empty value and then an exact name. If no name matches, url
		// stays null and the title keeps its layout text.
		if (!TextUtils.isEmpty(flagActivity)
				&& flagActivity.equals("RegisterActivity")) {
			titleText.setText("注册协议");
			url = ApiUrls.BASE_URL + "appa/zcxy.php";
		} else if (!TextUtils.isEmpty(flagActivity)
				&& flagActivity.equals("LeaseActivity")) {
			titleText.setText("租赁协议");
			url = ApiUrls.BASE_URL + "appa/zulinxy.php";
		} else if (!TextUtils.isEmpty(flagActivity)
				&& flagActivity.equals("ApplianceAdapter")) {
			titleText.setText("保养常识");
			// "pp" is URL-encoded with the platform default charset, so for example "Apple Watch"
			// becomes "Apple+Watch" in the query.
			url = ApiUrls.BASE_URL + "appa/baoyang.php?title="
					+ URLEncoder.encode(getIntent().getStringExtra("pp"));
			System.out.println("uri = " + url);
		}

		webView = (WebView) findViewById(R.id.wv_content);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client receives this activity, so it can reach package-visible members such as
		// progressDialog.
		webView.setWebViewClient(new ProtocolWebViewClient(this));

		// The dialog is indeterminate and can be dismissed with Back. It is only built here.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("正在加载，请稍候！");
		progressDialog.setCancelable(true);
	}

	private void loadPage() {
		webView.loadUrl(url);
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
	}

	private void initExtra() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * This field is package-visible rather than private, so classes in the same package can use
	 * it.
	 */
	ProgressDialog progressDialog;

}
