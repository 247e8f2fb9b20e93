/*
 * Shows a recycling quote whose title, description and price arrive as intent extras, and offers
 * two ways on: selling the device or trading it in for a replacement. Each way forwards the same
 * device extras (t_id, brand, type, memory, color, vertion, year, money, title) to the next screen
 * and adds a "leixing" tag naming the path. The sell path also forwards "content", ignores taps
 * that ClickUtils reports as too fast, and keeps this screen open. The replacement path closes
 * this screen. The back button closes it too.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ClickUtils;

import java.util.HashMap;
import java.util.Map;

public class RecoveryInfomationActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private ImageView titleMainImage;
	private ImageView shareImage;
	private TextView titleText;
	private TextView recoverTitleText;
	private TextView recoverContentText;
	private TextView recoverMoneyText;
	private TextView sellUsText;
	private TextView replacementText;
	
	private ApiClient userApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recover_infomation);
		
		// Order matters: initViews looks up the text views that initData fills and the views that
		// initListeners attaches to.
		initViews();
		initData();
		initListeners();
		initExtra();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleMainImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		
		// The shared title bar shows the back area and a text title, and hides the main image and
		// share icon.
		backLayout.setVisibility(View.VISIBLE);
		titleMainImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		
		titleText.setText(R.string.hszh_info_09);
		
		userApi = new ApiClient(this);
		
		recoverTitleText = (TextView) findViewById(R.id.tv_recover_title);
		recoverContentText =(TextView) findViewById(R.id.tv_recover_content);
		recoverMoneyText = (TextView) findViewById(R.id.tv_recover_money);
		sellUsText = (TextView) findViewById(R.id.tv_sell_us);
		replacementText = (TextView) findViewById(R.id.tv_replacement);
	}
	
	private void initData() {
		String title = getIntent().getStringExtra("title");
		String content = getIntent().getStringExtra("content");
		
		// Line breaks are stripped from the heading so it stays on one line, for example
		// "iPhone\n8" becomes "iPhone8". The description keeps its breaks.
		recoverTitleText.setText(title.replace("\n", ""));
		recoverContentText.setText(content);
		// The price is shown after a currency sign and full-width colon. The raw extra is
		// forwarded unchanged on both paths.
		recoverMoneyText.setText("￥：" + getIntent().getStringExtra("money"));
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
		sellUsText.setOnClickListener(this);
		replacementText.setOnClickListener(this);
	}

	private void initExtra() {

	}

	@Override
	public void onClick(View v) {
		// The three cases match the three views registered in initListeners. Any other id falls
		// through to default and does nothing.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_sell_us:
			// The sell screen opens only when ClickUtils.isFastClick returns false, so a quick
			// second tap does not start a second copy.
			if (!ClickUtils.isFastClick()) {
				
				Map<String, String> maps = new HashMap<String, String>();
				
				String tID = getIntent().getStringExtra("t_id");
				String brand = getIntent().getStringExtra("brand");
				String type = getIntent().getStringExtra("type");
				String memory = getIntent().getStringExtra("memory");
				String color = getIntent().getStringExtra("color");
				String vertion = getIntent().getStringExtra("vertion");
				String year = getIntent().getStringExtra("year");				
				String money = getIntent().getStringExtra("money");
				String title = getIntent().getStringExtra("title");
				String content = getIntent().getStringExtra("content");
				
				// "leixing" = "huishou" tells HuishouZhihuanNextActivity that it was reached
				// through the sell path.
				Intent intent = new Intent(this, HuishouZhihuanNextActivity.class);
				intent.putExtra("t_id", tID);
				intent.putExtra("brand", brand);
				intent.putExtra("type", type);
				intent.putExtra("memory", memory);
				intent.putExtra("color", color);
				intent.putExtra("vertion", vertion);
				intent.putExtra("year", year);
				intent.putExtra("money", money);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				intent.putExtra("leixing", "huishou");
				System.out.println("maps = " + maps.toString());
				startActivity(intent);
			}
			break;
		case R.id.tv_replacement:
			// Unlike the sell path, "content" is not forwarded here, and the tag is "zhihuan".
			// There is no fast-click guard on this branch.
			Intent replacementIntent = new Intent(this,ReplacementActivity.class);
			replacementIntent.putExtra("t_id", getIntent().getStringExtra("t_id"));
			replacementIntent.putExtra("brand", getIntent().getStringExtra("brand"));
			replacementIntent.putExtra("type", getIntent().getStringExtra("type"));
			replacementIntent.putExtra("memory", getIntent().getStringExtra("memory"));
			replacementIntent.putExtra("color", getIntent().getStringExtra("color"));
			replacementIntent.putExtra("vertion", getIntent().getStringExtra("vertion"));
			replacementIntent.putExtra("year", getIntent().getStringExtra("year"));				
			replacementIntent.putExtra("money", getIntent().getStringExtra("money"));
			replacementIntent.putExtra("title", getIntent().getStringExtra("title"));
			replacementIntent.putExtra("leixing", "zhihuan");
			startActivity(replacementIntent);
			// Finishing after the start means Back from the replacement screen skips this one,
			// while the sell path leaves it on the stack.
			finish();
			break;
		default:
			break;
		}
	}
	
	// Any key closes this screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The screen finishes before returning false. super.onKeyDown is never called, so the
		// default key handling does not run here.
		finish();
		return false;
	}

}
