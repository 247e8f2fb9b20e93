/*
 * Shows quality options fetched for a source id passed in the intent. initViews sets up the title
 * bar and list and copies the "t_id" and "f_id2" extras into fields. loadData, which must run
 * after initViews, sends sourceId through a new ApiClient whose QualityListCallback receives this
 * activity. Row taps go to QualityItemClickListener, and the back area finishes the screen.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.QualityAdapter;
import com.belrivel.phonerepairkt.bean.RecoveryUserInfo;
import com.belrivel.phonerepairkt.net.api.ApiClient;

import java.util.List;
import java.util.Map;

//选择品质

public class ChooseQualityActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;
	Context context;
	
	ListView listView;
	private String targetId;
	private String sourceId;
	List<Map<String, String>> dataList;
    QualityAdapter adapter;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_quality);
        context=this;
        initViews();
        loadData();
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
		titleText.setText(R.string.hszh_info_08);
		
		listView=(ListView)findViewById(R.id.ll_lsit_quality);
		// setDivider(null) resets the divider height to the drawable's, so the explicit height
		// must come after it; together they leave a 10-pixel gap between rows with no divider
		// drawn.
		listView.setDivider(null);
		listView.setDividerHeight(10);
		//得到回收所需信息
		String type = getIntent().getStringExtra("type");
		if("recoveryUserInfo".equals(type)){
			RecoveryUserInfo recoveryUserInfo = (RecoveryUserInfo) getIntent().getSerializableExtra("recoveryUserInfo");
		}
		 
		// "f_id2" becomes sourceId, which loadData sends to requestQualities; a missing extra
		// leaves it null.
		targetId=getIntent().getStringExtra("t_id");
		sourceId=getIntent().getStringExtra("f_id2");
    }
    
	private void loadData(){
		// A fresh client is built for this single request, with its callback attached before
		// requestQualities is called.
		ApiClient api = new ApiClient(context);
    	api.setCallback(new QualityListCallback(this));
    	api.requestQualities(sourceId);
	}
    
    private void initListeners(){
    	backLayout.setOnClickListener(this);
    	listView.setOnItemClickListener(new QualityItemClickListener(this));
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
