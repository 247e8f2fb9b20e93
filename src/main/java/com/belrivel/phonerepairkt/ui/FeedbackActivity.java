/*
 * Shows the confirmation screen after a recovery or trade-in form and builds the submission
 * request for it. onCreate calls initViews, then loadIntentData, then bindListeners. The order
 * matters because loadIntentData writes to views and uses the request queue that initViews
 * creates. loadIntentData reads a RecoveryUserInfo from the intent and closes the screen if it is
 * absent. Otherwise it splits that object's slash-separated fields into form parameters, picks one
 * of two endpoints from the "activity" extra, and hands everything to a NetworkRequest with a
 * SubmitCallback.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.RecoveryUserInfo;
import com.belrivel.phonerepairkt.util.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	ImageView headImage;

	TextView contentText;

	TextView numberText;

	TextView nameText;

	TextView phoneText;

	FinalBitmap bitmapUtils;

	RelativeLayout phoneInfoLayout;

	TextView brandText;

	TextView modelText;

	TextView memoryText;

	TextView colorText;

	String source;
	
	private String requestUrl;

	Context context;

	private RequestQueue requestQueue;

	String extraString1 = null;

	String extraString2 = null;

	String extraString3 = null;

	String extraString4 = null;

	String extraString5 = null;
	
	private RelativeLayout backLayout;
	
	private ImageView titleImage;
	
	private ImageView shareImage;
	
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
		// Must follow initViews, because it sets contentText and phoneInfoLayout and passes
		// context and requestQueue to the request.
		loadIntentData();
		bindListeners();
		initData();
	}
	
	 private void initViews() {
		 backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		 titleImage = (ImageView) findViewById(R.id.img_title_main);
		 shareImage = (ImageView) findViewById(R.id.img_share_main);
		 titleName = (TextView) findViewById(R.id.txt_title_name);
		 
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(R.string.hszh_info_14);
		
		context = this;
		requestQueue = Volley.newRequestQueue(this);
		headImage = (ImageView) findViewById(R.id.iv_head);
		contentText = (TextView) findViewById(R.id.tv_content);
		numberText = (TextView) findViewById(R.id.tv_number_content);
		nameText = (TextView) findViewById(R.id.tv_name_content);
		phoneText = (TextView) findViewById(R.id.tv_phone_content);
		headImage.setImageResource(R.drawable.head);
		bitmapUtils = FinalBitmap.create(this);
		phoneInfoLayout = (RelativeLayout) findViewById(R.id.rl_phone_information);
		brandText = (TextView) findViewById(R.id.tv_brand_content);
		modelText = (TextView) findViewById(R.id.tv_model_content);
		memoryText = (TextView) findViewById(R.id.tv_memory_content);
		colorText = (TextView) findViewById(R.id.tv_color_content);
	}
	 
	private void loadIntentData() {
		source = getIntent().getStringExtra("activity");
		RecoveryUserInfo recoveryUserInfo = (RecoveryUserInfo) getIntent()
				.getSerializableExtra("recoveryUserInfo");
		// Without this extra there is nothing to send, so the screen closes; the return keeps the
		// code below from reading fields of a null object.
		if (recoveryUserInfo == null) {
			System.out.println("recoveryUserInfo为空");
			// 没有可提交的资料
			finish();
			return;
		} else {
			System.out.println("recoveryUserInfo不空");
		}
		
		 Map<String,String> params = new HashMap<String, String>();
		// Each of brand, memory and version must hold two parts around "/": "A/B" splits to [A,
		// B]. A value with no "/" gives a one-element array, and reading index 1 below throws
		// ArrayIndexOutOfBoundsException.
		String[] brand = recoveryUserInfo.getBrand().split("/");
		String[] memory = recoveryUserInfo.getMemory().split("/");
		String[] version = recoveryUserInfo.getVersion().split("/");
		
		// 来自于回收页面
		if (!TextUtils.isEmpty(source)
				&& source.equals("RecoveryInfomationActivity")) {
			// Recovery branch: the phone-details panel is hidden and the form goes to
			// huishou_tj.php. Keep the parameter keys exactly as written, because they differ from
			// the trade-in branch's keys.
			contentText.setText(R.string.hszh_info_20);
			phoneInfoLayout.setVisibility(View.GONE);
			requestUrl = ApiUrls.BASE_URL + "appa/huishou_tj.php";
			
			params.put("uid", String.valueOf(MyApplication.userId));
			params.put("b_name", brand[0]);
			params.put("t_name", brand[1]);
			params.put("d_neicum", memory[0]);
			params.put("c_name", memory[1]);
			params.put("banben", version[0]);
			params.put("nianx", version[1]);
			params.put("mobile", recoveryUserInfo.getMobile());
			params.put("resev_date", recoveryUserInfo.getTime());
			params.put("sevdisName", recoveryUserInfo.getPlace());

		} else {
			// Any other source value, including a missing one, takes this trade-in branch, which
			// shows the phone-details panel and posts to zhihuan_tj.php.
			contentText.setText(R.string.hszh_info_21);
			phoneInfoLayout.setVisibility(View.VISIBLE);
			requestUrl = ApiUrls.BASE_URL + "appa/zhihuan_tj.php";
			// If the totalMoney extra is absent, money is null and lc_price is stored with a null
			// value, which HashMap allows.
			String money = getIntent().getStringExtra("totalMoney");
			params.put("b_name", brand[0]);
			params.put("t_name1", brand[1]);
			params.put("d_neicun", memory[0]);
			params.put("c_name1", memory[1]);
			params.put("banben", version[0]); 
			params.put("nianx", version[1]); 
			params.put("lc_price", money);
			params.put("mobile", recoveryUserInfo.getMobile());
			params.put("resey_date", recoveryUserInfo.getTime());
			params.put("sevdisName", recoveryUserInfo.getPlace());

			String brandAndModel = getIntent().getStringExtra("brandAndModel");
			String memoryAndColor = getIntent().getStringExtra("memoryAndcolor");

			// These extras are optional and are skipped when null or empty. "X/Y" adds jdt_name=X
			// and t_name=Y, and memoryAndcolor adds m_name and c_name the same way.
			if (!TextUtils.isEmpty(brandAndModel)) {
				String[] brandAndModels = brandAndModel.split("/");				
				params.put("jdt_name", brandAndModels[0]);	
				params.put("t_name", brandAndModels[1]);
			}

			if (!TextUtils.isEmpty(memoryAndColor)) {
				String[] memoryAndcolor = memoryAndColor.split("/");
				params.put("m_name", memoryAndcolor[0]);
				params.put("c_name", memoryAndcolor[1]);
			}
			params.put("uid", String.valueOf(MyApplication.userId));
			params.put("version", getIntent().getStringExtra("version"));
		}

		if (!TextUtils.isEmpty(requestUrl)) {
			System.out.println("params = " + params.toString());
			NetworkRequest networkRequest = new NetworkRequest(context,
					requestUrl, true, requestQueue, params);
			// The callback receives the same params map and user info that were used to build the
			// request.
			networkRequest.setCallback(new SubmitCallback(this,params,recoveryUserInfo));
			// Result code 101 reaches the calling screen when this one finishes; it is set as soon
			// as the request is built, not after a reply arrives.
			setResult(101);
		}

	}

	 private void bindListeners() {
			backLayout.setOnClickListener(this);
		}
	 
	 private void initData() {
		 
	 }


	@Override
	public void onClick(View v) {
		// Only the back bar is registered as a click target, so rl_back is the one case handled
		// here.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
	}
}
