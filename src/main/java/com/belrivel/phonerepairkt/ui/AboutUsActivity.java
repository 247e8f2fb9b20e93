/*
 * Shows the about-us screen. onCreate inflates the layout and creates a Volley request queue, then
 * sets up the shared title bar so that only the back area and the title text are visible. It then
 * starts one request to the app's QR-code endpoint, whose outcome goes to an AboutUsCallback that
 * holds this activity. The back area finishes the screen.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.util.NetworkRequest;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("NewApi")
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	private ImageView titleImage, shareImage;
	private TextView titleText;
	private RelativeLayout backLayout;

	/**
	 * Package-private rather than private, like bitmapLoader and qrcodeUrl, so other classes in
	 * this package can reach it.
	 */
	ImageView qrcodeImage;

	private com.android.volley.RequestQueue requestQueue;

	FinalBitmap bitmapLoader;
	String qrcodeUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		context = this;
		// The queue must exist before loadContent runs, because loadQrcode passes it to
		// NetworkRequest.
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
		initViews();
		loadContent();
		bindListeners();
		initData();

	}

	private void initViews() {
		bitmapLoader = FinalBitmap.create(context);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.user_gywm);

		qrcodeImage = (ImageView) findViewById(R.id.about_us_qrcode);

	}

	private void loadContent() {
		loadQrcode();
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back: {
			finish();
			break;
		}
		default:
			break;
		}
	}

	public void loadQrcode() {
		new NetworkRequest(context, ApiUrls.BASE_URL + "appa/appewm.php", true, requestQueue)
				.setCallback(new AboutUsCallback(this));
	}
}
