/*
 * Lets the user pick a gift certificate for a given amount by fetching matching certificates and
 * listing them. onCreate runs initViews, initData and initListeners in that order. initViews sets
 * up the title bar, an ApiClient and an empty list. initData registers GiftListCallback on that
 * client and sends one request chosen by the "type" and "money" extras. Row taps go to
 * GiftItemClickListener, and the back area closes the screen; both the callback and the listener
 * are handed this activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.GiftCertificateAdapter;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ChooseGiftCertificatesActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;
	Context context;
	
	ListView listView;
	private ApiClient apiClient;
	List<Map<String , String>> dataList;
	GiftCertificateAdapter adapter;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_giftcertificates);
        context=this;
        // initViews must run before initData, because initData uses apiClient and the list created
        // there.
        initViews();
        initData();
        initListeners();
        initOther();
    }
    
    private void initViews(){
    	backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("选择礼券");
		
		apiClient = new ApiClient(this);
		dataList = new ArrayList<Map<String,String>>();
    	listView = (ListView) findViewById(R.id.lv_commom_list);
    	// A transparent selector removes the default pressed highlight from list rows.
    	listView.setSelector(R.color.transparent);
    }
    
    private void initData() {
    	
    	// The callback must be set before a request is sent so that the response reaches
    	// GiftListCallback.
    	apiClient.setCallback(new GiftListCallback(this));
    	
    	// "type" picks the endpoint: "1" and "3" call requestGiftCertificates, "2" and "4" call
    	// requestOnSiteGiftCertificates. A missing or other type, or an empty "money", sends
    	// nothing. For example, type "2" with money "49.5" calls
    	// requestOnSiteGiftCertificates(userId, 49.5f).
    	String type = getIntent().getStringExtra("type");
    	String money = getIntent().getStringExtra("money");
    	if (!TextUtils.isEmpty(type)&&type.equals("1")) {
    		if (!TextUtils.isEmpty(money)) {
    			// Float.parseFloat throws NumberFormatException for non-numeric text such as
    			// "abc", and nothing here catches it.
    			float price = Float.parseFloat(money);
    			
        		apiClient.requestGiftCertificates(MyApplication.userId, price);
        		System.out.println("执行网络排号");
			}
		}else if (!TextUtils.isEmpty(type)&&type.equals("2")) {
			if (!TextUtils.isEmpty(money)) {
				float price = Float.parseFloat(money);
        		apiClient.requestOnSiteGiftCertificates(MyApplication.userId, price);
        		System.out.println("执行上门服务");
			}
		}else if (!TextUtils.isEmpty(type)&&type.equals("3")) {
			if (!TextUtils.isEmpty(money)) {
				float price = Float.parseFloat(money);
        		apiClient.requestGiftCertificates(MyApplication.userId, price);
        		System.out.println("执行邮寄服务");
			}
		}else if (!TextUtils.isEmpty(type)&&type.equals("4")) {
			if (!TextUtils.isEmpty(money)) {
				float price = Float.parseFloat(money);
				apiClient.requestOnSiteGiftCertificates(MyApplication.userId, price);
			}
		}
	}
    
    private void initListeners(){
    	backLayout.setOnClickListener(this);
    	
    	// Only the back area and list rows get listeners, so onClick handles only rl_back.
    	listView.setOnItemClickListener(new GiftItemClickListener(this));
    }
    
    private void initOther(){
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
}
