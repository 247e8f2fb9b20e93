/*
 * Shows the order-confirmation screen for a phone repair passed in as a Repair extra. The user can
 * add more faults, pick one of two repair ways, and submit the order to one of three server
 * endpoints chosen by the order-type string. initData reads the Repair, adjusts the price and
 * payment notes, and asks the ApiClient for repair ways (plus extra options for door service).
 * initListeners wires the click handlers and registers two callbacks on that same client. The
 * fields troubles, optionList, price, serviceFee, repairMethod and selectedWay carry state from
 * the clicks into the submit methods, so a way must be tapped before submitting.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.FaultListAdapter;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.Repair;
import com.belrivel.phonerepairkt.bean.Troubles;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ClickUtils;
import com.belrivel.phonerepairkt.util.JSONHelper;
import com.belrivel.phonerepairkt.util.NetworkRequest;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机维修
 */
@SuppressLint("NewApi")
public class PhoneWeixiuNextActivity extends BaseActivity implements View.OnClickListener {
	private com.android.volley.RequestQueue httpQueue;
	private RelativeLayout backLayout;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;
	private TextView phoneNameText;
	private ListView faultListView;
	private TextView addFaultButton;
	private TextView moneyText;
	private TextView addOrderButton;
	RelativeLayout leftLayout;
	RelativeLayout rightLayout;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView payText;
	TextView leftTitleText;
	TextView leftWayText;
	TextView leftTimeText;
	TextView leftMoneyText;
	TextView rightTitleText;
	TextView rightWayText;
	TextView rightTimeText;
	TextView rightMoneyText;
	Context context;
	/**
	 * Option rows read by the left and right taps, keyed "price" and "title"; only indexes 0 and 1
	 * are ever read.
	 */
	List<Map<String, String>> optionList;
	FaultListAdapter faultAdapter;
	/**
	 * Fault list shown by faultAdapter; it starts with the Repair's own fault, grows with each
	 * fault added through onActivityResult, and is sent as JSON in errlists.
	 */
	private ArrayList<Troubles> troubles = new ArrayList<Troubles>();
	private ApiClient serviceOptions;//服务选项
	String clock;
	/**
	 * Door-service fee as a decimal string, added to the option price when isDoorService is true.
	 */
	String serviceFee="";
	/**
	 * -1 until a way is tapped; the left layout sets 0 and the right sets 1, and submission is
	 * refused while it is still -1.
	 */
	private int selectedWay=-1;
	/**
	 * Price sent as lc_price; for door service it holds the fee-inclusive total, not the option's
	 * own price.
	 */
	private String price="";
	private boolean isDoorService=false;
	private Handler resultHandler=new FaultListHandler(this);
	/**
	 * When true, left maps to optionList index 0 and right to index 1; when false the mapping is
	 * swapped.
	 */
	boolean useFirstOption=true;
	TextView serviceFeeText;
	private String repairMethod="";
	private String troubleId1;
	private String troubleName1;
	private String troubleId2;
	private String troubleName2;
	private Repair repair;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phoneweixiunext);
		this.context=this;
		// One Volley queue per screen, handed to every NetworkRequest that submits an order.
		httpQueue=com.android.volley.toolbox.Volley.newRequestQueue(this);
		initViews();
		initData();
		initListeners();
		initOther();
	}

	private void initViews() {
		backLayout=(RelativeLayout)findViewById(R.id.rl_back);
		titleImage=(ImageView)findViewById(R.id.img_title_main);
		shareImage=(ImageView)findViewById(R.id.img_share_main);
		titleText=(TextView)findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.tab_sjwx);
		payText=(TextView)findViewById(R.id.tv_smfw_pay);
		optionList=new ArrayList<Map<String, String>>();
		serviceOptions=new ApiClient(context);
		faultListView=(ListView)findViewById(R.id.fault_listview);
		addFaultButton=(TextView)findViewById(R.id.fault_add_btn);
		phoneNameText=(TextView)findViewById(R.id.phone_txt_name);
		moneyText=(TextView)findViewById(R.id.phone_weixiu_money_txt);
		addOrderButton=(TextView)findViewById(R.id.add_phone_order_btn);
		leftLayout=(RelativeLayout)findViewById(R.id.rl_left);
		rightLayout=(RelativeLayout)findViewById(R.id.rl_right);
		leftIcon=(ImageView)findViewById(R.id.iv_left);	
		rightIcon=(ImageView)findViewById(R.id.iv_right);
		serviceFeeText=(TextView)findViewById(R.id.tv_smfwfee);
		serviceFeeText.setVisibility(View.GONE);
		leftTitleText=(TextView)findViewById(R.id.tv_left_title);
		leftWayText=(TextView)findViewById(R.id.tv_left_way);
		leftTimeText=(TextView)findViewById(R.id.tv_left_time);
		leftMoneyText=(TextView)findViewById(R.id.tv_left_money);
		rightTitleText=(TextView)findViewById(R.id.tv_right_title);
		rightWayText=(TextView)findViewById(R.id.tv_right_way);
		rightTimeText=(TextView)findViewById(R.id.tv_right_time);
		rightMoneyText=(TextView)findViewById(R.id.tv_right_money);
	}
	
	private void initData() {
		// The Repair's type string picks both the screen layout here and the submit endpoint in
		// onClick.
		repair=(Repair)getIntent().getSerializableExtra("repair");
		String ordertype= repair.getType();
		// Queue-number orders carry no price, so the amount and payment note are hidden.
		if(!TextUtils.isEmpty(ordertype)&&ordertype.equals("网络排号")){
			moneyText.setVisibility(View.GONE);
			payText.setVisibility(View.GONE);
		}else if(!TextUtils.isEmpty(ordertype)&&ordertype.equals("上门服务")){
			moneyText.setVisibility(View.VISIBLE);
			payText.setVisibility(View.VISIBLE);
			// Only door service loads extra options and sets isDoorService, which makes each way
			// tap add serviceFee to the price.
			serviceOptions.loadOptions();
			isDoorService=true;
		}else if(!TextUtils.isEmpty(ordertype)&&ordertype.equals("邮寄服务")){
			moneyText.setVisibility(View.VISIBLE);
			payText.setVisibility(View.VISIBLE);
			payText.setText("注：请在邮寄的包裹上标注您的订单号。否则我们会将您的包裹退回！");
		}
		clock=getIntent().getStringExtra("clock");
		phoneNameText.setText(repair.getXh()+" "+repair.getYs());
		// Seeds the fault list with the fault chosen before this screen.
		troubles.add(repair.getFault());
		// Repair ways are requested for the "f_id2" extra; the results come back through the
		// callbacks registered in initListeners.
		serviceOptions.loadRepairWays(getIntent().getStringExtra("f_id2"));
		
		faultAdapter=new FaultListAdapter(context, troubles);
		faultListView.setAdapter(faultAdapter);
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
		addFaultButton.setOnClickListener(this);
		addOrderButton.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		// Both callbacks hang off serviceOptions, the same client that issued loadOptions and
		// loadRepairWays in initData.
		serviceOptions.addCallback(new RepairMethodCallback(this));
		serviceOptions.addCallback(new ServiceFeeCallback(this));
	}

	private void initOther() {	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.fault_add_btn:
			Intent intent=new Intent();
			// State 3 and the current "ys_id" go to the picker, and request code 1 routes its
			// answer to onActivityResult.
			intent.setClass(context, BrandModelsActivity.class);
			intent.putExtra("state", 3);
			intent.putExtra("ys_id", getIntent().getStringExtra("ys_id"));
			startActivityForResult(intent, 1);
			break;
		case R.id.add_phone_order_btn:
			// Taps that ClickUtils reports as too close together are dropped before any
			// submission.
			if(ClickUtils.isFastClick()){
				return;
			}
			if(selectedWay==-1){
				ToastUtils.showToast(context, "请选择维修方式");
			}else{
				// Uses the same three type strings as initData; a type matching none of them
				// submits nothing.
				String ordertype= repair.getType();
				if(!TextUtils.isEmpty(ordertype)&&ordertype.equals("网络排号")){
					submitPaihao(ApiUrls.BASE_URL + "appa/paihao_tj.php", repair);
				}else if(!TextUtils.isEmpty(ordertype)&&ordertype.equals("上门服务")){
					submitShangmen(ApiUrls.BASE_URL + "appa/shangmen_tj.php", repair);
				}else if(!TextUtils.isEmpty(ordertype)&&ordertype.equals("邮寄服务")){
					submitYouji(ApiUrls.BASE_URL + "appa/youji_tj.php", repair);
				}
			}
			break;
		case R.id.rl_left:
			// Example for door service with option price "120" and serviceFee "30": the label
			// shows "需支付：￥150.0" and price becomes "150.0".
			selectedWay=0;
			leftIcon.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.GONE);
			//选这个价格
			if(optionList!=null&&optionList.size()>0){
				if(useFirstOption){
					price=optionList.get(0).get("price");
					if(isDoorService){
						moneyText.setText("需支付：￥"+(Float.parseFloat(price)+Float.parseFloat(serviceFee)));
						price=new StringBuilder(String.valueOf(Float.parseFloat(price)+Float.parseFloat(serviceFee))).toString();
					}else{
						moneyText.setText("需支付：￥"+price);
					}
					repairMethod=optionList.get(0).get("title");
				}else{
					// In the swapped mapping, left uses index 1 only when exactly two options
					// exist; otherwise price and repairMethod keep their earlier values.
					if(optionList.size()==2){
						price=optionList.get(1).get("price");
						if(isDoorService){
							moneyText.setText("需支付：￥"+(Float.parseFloat(price)+Float.parseFloat(serviceFee)));
							price=new StringBuilder(String.valueOf(Float.parseFloat(price)+Float.parseFloat(serviceFee))).toString();
						}else{
							moneyText.setText("需支付：￥"+price);
						}
						repairMethod=optionList.get(1).get("title");
					}
				}
			}
			break;
		case R.id.rl_right:
			selectedWay=1;
			leftIcon.setVisibility(View.GONE);
			rightIcon.setVisibility(View.VISIBLE);
			//选这个价格
			if(optionList!=null&&optionList.size()>0){
				if(useFirstOption){
					// Right maps to index 1 only when exactly two options exist; with one option,
					// tapping right sets selectedWay but leaves price and repairMethod unchanged.
					if(optionList.size()==2){
						price=optionList.get(1).get("price");
						if(isDoorService){
							moneyText.setText("需支付：￥"+(Float.parseFloat(price)+Float.parseFloat(serviceFee)));
							price=new StringBuilder(String.valueOf(Float.parseFloat(price)+Float.parseFloat(serviceFee))).toString();
						}else{
							moneyText.setText("需支付：￥"+price);
						}repairMethod=optionList.get(1).get("title");
					}
					
				}else{
					price=optionList.get(0).get("price");
					if(isDoorService){
						moneyText.setText("需支付：￥"+(Float.parseFloat(price)+Float.parseFloat(serviceFee)));
						price=new StringBuilder(String.valueOf(Float.parseFloat(price)+Float.parseFloat(serviceFee))).toString();
					}else{
						moneyText.setText("需支付：￥"+price);
					}
					repairMethod=optionList.get(0).get("title");
				}
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 is the fault picker started by fault_add_btn.
		case 1:
			if(data!=null){
				troubleId1 = data.getStringExtra("p_id");
				troubleName1 = data.getStringExtra("p_name");
				troubleId2 = data.getStringExtra("x_id");
				troubleName2 = data.getStringExtra("x_name");
			}
			// A fault is added only when the picker returned at least one non-empty name; the
			// returned ids are stored in fields only.
			if(data!=null&&(!TextUtils.isEmpty(troubleName1)||!TextUtils.isEmpty(troubleName2))){
				Troubles t = new Troubles();
				t.setTrouble1(troubleName1);
				t.setTrouble2(troubleName2);
				troubles.add(t);
				// Posts an empty message with what 291 to resultHandler, the FaultListHandler
				// bound to this activity.
				resultHandler.sendEmptyMessage(291);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 网络排号提交订单
	 * @param url
	 */
	private void submitPaihao(String url, Repair repair){
		 // The whole current fault list, including added faults, is serialized as the errlists
		 // parameter.
		 String flist= JSONHelper.toJson(troubles);
		System.out.println("故障list====="+flist);
		Map<String, String> params=new HashMap<String, String>();
		params.put("uid", MyApplication.userId+"");
		params.put("b_name", repair.getPp());//品牌
		params.put("t_name", repair.getXh());//型号
		params.put("c_name", repair.getYs());//颜色
		params.put("uname", repair.getName());//联系人
		params.put("mobile", repair.getTel());//联系电话
		params.put("errlists", flist);//故障
		params.put("resev_date",repair.getDate());//日期
		params.put("sjtime", repair.getTime());//时间
		params.put("banben",repair.getBb()); //版本
		params.put("dm_id", repair.getStore());//店面
		System.out.println("ip======================"+url+params.toString());
		// The queue-number request sends no price or repair way; the response goes to
		// PaihaoSubmitCallback.
		new NetworkRequest(context, url, true, httpQueue, params).setCallback(new PaihaoSubmitCallback(this));
	}
	
	
	/**
	 * 上门服务提交订单
	 * @param url
	 */
	private void submitShangmen(String url,Repair repair){
		 String flist= JSONHelper.toJson(troubles);
		System.out.println("故障list====="+flist);
		Map<String, String> params=new HashMap<String, String>();
		params.put("uid", MyApplication.userId+"");
		params.put("b_name",repair.getPp());//品牌
		params.put("t_name", repair.getXh());//型号
		params.put("c_name", repair.getYs());//颜色
		params.put("uname", repair.getName());//联系人
		params.put("mobile", repair.getTel());//联系电话
		params.put("errlists",flist);//故障
		params.put("resev_date",repair.getDate());//日期
		params.put("sjtime",repair.getTime());//时间
		params.put("banben",repair.getBb()); //版本
		// For door service, price already includes serviceFee, and fuwufei sends the fee again as
		// a separate field.
		params.put("lc_price", price);//价格
		params.put("sevdisName", repair.getStore());//服务点
		params.put("fuwufei", serviceFee);//服务费
		params.put("weixiufs", repairMethod);
		// An empty repairMethod means no option was resolved from optionList, so the toast is
		// shown and no request is sent.
		if(TextUtils.isEmpty(repairMethod)){
			ToastUtils.showToast(this, "服务器错误，请稍后重试");
		}else{
			System.out.println("ip======================"+url+params.toString());
			new NetworkRequest(context, url, true, httpQueue, params).setCallback(new ShangmenSubmitCallback(this));
		}
	}
	/**
	 * 邮寄服务提交订单
	 * @param url
	 */
	private void submitYouji(String url,Repair repair){
		 String flist= JSONHelper.toJson(troubles);
		System.out.println("故障list====="+flist);
		Map<String, String> params=new HashMap<String, String>();
		// The mailing address comes from the "shop" extra, not from the Repair.
		String store=getIntent().getStringExtra("shop");
		params.put("uid", MyApplication.userId+"");
		params.put("b_name", repair.getPp());//品牌
		params.put("t_name", repair.getXh());//型号
		params.put("c_name", repair.getYs());//颜色
		params.put("uname", repair.getName());//联系人
		params.put("mobile", repair.getTel());//联系电话
		params.put("errlists", flist);//故障
		params.put("kuaidi", repair.getLogistics_name());//快递
		params.put("lc_dizhi", store);//地址
		params.put("lc_price", price);
		params.put("weixiufs", repairMethod);
		if(TextUtils.isEmpty(repairMethod)){
			ToastUtils.showToast(this, "服务器错误，请稍后重试");
		}else{
			System.out.println("ip======================"+url+params.toString());
			// The mail-service response goes to YoujiSubmitCallback.
			new NetworkRequest(context, url, true, httpQueue, params).setCallback(new YoujiSubmitCallback(this));
		}
	}
}
