/*
 * Collects the contact details, appointment date and time, and pickup method for a phone recycle
 * or exchange order, then builds a parameter map and sends it through ApiClient. The device
 * details come from the launching Intent's extras. The user's choices are read back from the
 * on-screen TextViews, which start with placeholder text. Store and address choices return through
 * onActivityResult, and the date comes from a date listener that updates the shared calendar.
 * Submission checks each field in a fixed order, stops at the first failure with a toast, and then
 * branches on the "leixing" extra: "huishou" means recycle and "zhihuan" means exchange.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.PhoneValidator;
import com.belrivel.phonerepairkt.util.DateUtils;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** 回收置换_填写预约信息 */
@SuppressLint("NewApi")
public class HuishouZhihuanNextActivity extends BaseActivity implements
		View.OnClickListener {
	Context context;

	private ImageView img_title_main, img_share_main;
	private TextView titleName;
	private RelativeLayout rl_back;

	private EditText etName, etNumber;
	private TextView tv_data, tv_ddzt, tv_shsm, tv_way,
			tv_place;
	TextView tv_time;

	private TextView tv_submit;

	TextView tv_smfw_fee;

	/**
	 * Home-service fee as a string; it stays empty until assigned outside this class, and a
	 * home-service submission is blocked while it is empty.
	 */
	String serviceFee = "";

	private LinearLayout h_s_l2, h_s_l5, h_s_l6;

	private SimpleDateFormat dateFormat;
	/**
	 * Built with this activity, so the date picker's result can reach calendar and updateDate.
	 */
	private DatePickerDialog.OnDateSetListener listener = new HuishouNextDateListener(
			this);
	/**
	 * Holds the chosen appointment date; the picker opens on its current year, month and day, and
	 * updateDate formats it.
	 */
	Calendar calendar;
	/**
	 * Overwritten by each result from the address map or the store list; only tv_place's text is
	 * submitted, not this field.
	 */
	private String address = "";
	/**
	 * store_id is sent as dm_id only for in-store service, and stays empty until a store is
	 * picked.
	 */
	private String store_id = "", store_name = "";

	/** 网络请求相关 **/
	private ApiClient requester;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huishouzhihuan_next);
		context = this;
		initView();
		initData();
		initListener();
		initProgress();
	}

	private void initView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		img_title_main = (ImageView) findViewById(R.id.img_title_main);
		img_share_main = (ImageView) findViewById(R.id.img_share_main);
		titleName = (TextView) findViewById(R.id.txt_title_name);

		rl_back.setVisibility(View.VISIBLE);
		img_title_main.setVisibility(View.GONE);
		img_share_main.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText("回收置换");

		requester = new ApiClient(this);

		calendar = Calendar.getInstance(Locale.CHINA);

		etName = (EditText) findViewById(R.id.et_name);
		etNumber = (EditText) findViewById(R.id.et_number);

		tv_data = (TextView) findViewById(R.id.textView5);
		tv_time = (TextView) findViewById(R.id.textView6);
		h_s_l5 = (LinearLayout) findViewById(R.id.h_s_l5);
		h_s_l6 = (LinearLayout) findViewById(R.id.h_s_l6);

		tv_ddzt = (TextView) findViewById(R.id.tv_ddzt);
		tv_shsm = (TextView) findViewById(R.id.tv_shsm);
		tv_way = (TextView) findViewById(R.id.tv_way);
		h_s_l2 = (LinearLayout) findViewById(R.id.h_s_l2);
		tv_place = (TextView) findViewById(R.id.tv_place);

		tv_submit = (TextView) findViewById(R.id.sjwx_commit_btn);

		tv_smfw_fee = (TextView) findViewById(R.id.tv_smfw_fee);
	}

	private void initData() {
		// Fires the service-info request at once; its reply goes to callbacks that initListener
		// registers only afterward, in the same onCreate pass.
		requester.requestServiceInfo();
	}

	private void initListener() {
		rl_back.setOnClickListener(this);
		h_s_l5.setOnClickListener(this);
		h_s_l6.setOnClickListener(this);
		h_s_l2.setOnClickListener(this);
		tv_ddzt.setOnClickListener(this);
		tv_shsm.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		// Each callback gets this activity, so the package-private fields such as tv_time,
		// tv_smfw_fee and serviceFee can be reached from them.
		requester.setItemsCallback(new HuishouNextItemsCallback(this));
		requester.setFeeCallback(new HuishouNextFeeCallback(this));
		requester.setSuccessCallback(new HuishouNextSuccessCallback(this));
		requester.setResultCallback(new HuishouNextResultCallback(this));
	}

	private void initProgress() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.h_s_l2:// 选择提货方式
			submitWay();
			break;
		case R.id.tv_ddzt:// 到店
			// Switching to in-store resets the place text to its placeholder, so submission fails
			// the place check until a store is chosen again.
			tv_way.setText("到店服务");
			tv_place.setText("选择店面");
			tv_place.setTextColor(getResources().getColor(
					R.color.common_textColorHint));
			tv_smfw_fee.setVisibility(View.GONE);
			break;
		case R.id.tv_shsm:// 上门
			tv_way.setText("上门服务");
			tv_place.setText("上门服务地址");
			tv_place.setTextColor(getResources().getColor(
					R.color.common_textColorHint));
			// Shows the home-service fee row, which is hidden again when in-store is picked.
			tv_smfw_fee.setVisibility(View.VISIBLE);
			break;
		case R.id.h_s_l5:// 选择预约日期
			new DatePickerDialog(HuishouZhihuanNextActivity.this, listener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE)).show();
			break;
		case R.id.h_s_l6:// 选择预约时间
			// A time can only be requested once a date is set, and the date is re-checked against
			// today here, since it may have passed.
			if (TextUtils.isEmpty(tv_data.getText())
					|| tv_data.getText().equals("预约日期")) {
				ToastUtils.showToast(context, "请选择预约时间");
			} else {
				// 将选择的预约日期和今天比较
				if (DateUtils.compareDates(DateUtils.today(), tv_data.getText().toString()
						.trim()) == 1) {
					ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
				} else {
					// Asks the server for the time slots of the chosen yyyy-MM-dd date.
					requester.requestAppointmentTimes(tv_data.getText().toString().trim());
				}
			}
			break;
		case R.id.sjwx_commit_btn:// 提交预约申请
			submitSubscribe();
			break;
		default:
			break;
		}
	}

	/** 提交预约 */
	private void submitSubscribe() {
		// 获取上个页面传递过来的参数
		// t_id
		String t_id = this.getIntent().getStringExtra("t_id");
		// 品牌
		String brand = this.getIntent().getStringExtra("brand");
		// 型号
		String type = this.getIntent().getStringExtra("type");
		// 内存
		String memory = this.getIntent().getStringExtra("memory");
		// 颜色
		String color_name = this.getIntent().getStringExtra("color");
		// 网络
		String version = this.getIntent().getStringExtra("vertion");
		// 年限
		String year = this.getIntent().getStringExtra("year");
		// 价格
		String lc_price = this.getIntent().getStringExtra("money");
		// 成色的汉字
		String cheng_str = this.getIntent().getStringExtra("title");
		// desc
		String desc = this.getIntent().getStringExtra("content");
		// 手机类型 huishou 表示回收 zhihuan 表示置换
		String phone_type = this.getIntent().getStringExtra("leixing");

		// All inputs are trimmed, so whitespace-only text counts as empty.
		String name = etName.getText().toString().trim();// 姓名
		String phoneNum = etNumber.getText().toString().trim();// 电话号码
		String date = tv_data.getText().toString().trim();// 预约日期
		String time = tv_time.getText().toString().trim();// 预约时间
		String way = tv_way.getText().toString().trim();// 提货方式

		String place = tv_place.getText().toString().trim();// 到店或上门地址
		// 检查输入内容的合法性
		/**** 检查姓名 ****/
		if (TextUtils.isEmpty(name) || name.equals("姓名")) {
			ToastUtils.showToast(HuishouZhihuanNextActivity.this, "请输入姓名");
			return;
		}
		/******************/

		/**** 检查联系方式 *****/
		if (TextUtils.isEmpty(phoneNum) || phoneNum.equals("联系方式")) {
			ToastUtils.showToast(HuishouZhihuanNextActivity.this, "请输入联系方式");
			return;
		}
		// 验证手机号
		if (!PhoneValidator.isValidPhone(phoneNum)) {
			ToastUtils.showToastWithDuration(HuishouZhihuanNextActivity.this,
					"手机号格式不正确", Toast.LENGTH_SHORT);
			return;
		}
		/********************/

		/***** 检查预约日期 *************/
		if ("预约日期".equals(date)) {
			ToastUtils.showToast(context, "请选择预约日期");
			return;
		}

		// 将选择的预约日期和今天比较
		if (DateUtils.compareDates(DateUtils.today(), date) == 1) {
			ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
			return;
		}
		/**************************/

		/******** 检查预约时间 ***********/
		if ("预约时间".equals(time)) {
			ToastUtils.showToast(context, "请选择预约时间");
			return;
		}
		/*******************************/

		/******* 检查提货方式 ************/
		if ("".equals(way)) {
			ToastUtils.showToast(context, "请选择提货方式");
			return;
		}
		/*************************/

		/******* 检查提货地址 *************/
		if ("选择店面".equals(place) || "上门服务地址".equals(place)) {
			ToastUtils.showToast(context, "请选择提货方式");
			return;
		}
		// 上门服务费尚未取得时不能计算价格
		if ("上门服务".equals(way) && TextUtils.isEmpty(serviceFee)) {
			ToastUtils.showToast(context, "未获取到上门服务费");
			return;
		}
		/***********************/

		// 回收
		if (!TextUtils.isEmpty(phone_type) && phone_type.equals("huishou")) {
			Map<String, String> params = new HashMap<String, String>();
			// 登录用户的uid
			params.put("uid", MyApplication.userId + "");
			// 品牌名
			params.put("b_name", brand);
			// 型号名
			params.put("t_name", type);
			// 颜色名
			params.put("c_name", color_name);
			// 存储内存名
			params.put("d_neicum", memory);
			// 网络名 移动
			params.put("banben", version);
			// 购买年限名
			params.put("nianx", year);
			// 联系人姓名
			params.put("lc_name", name);
			// 联系人手机号
			params.put("lc_tel", phoneNum);
			// 预约日期
			params.put("lc_yytim", date);
			// 预约时间
			params.put("sjtime", time);
			// 提货方式 快递 上门 到店 （上门还是到店）
			params.put("lc_qhfs", way);
			// 地址
			params.put("lc_dizhi", place);
			// side 成色
			params.put("chengse", cheng_str);

			// 到店
			if (way.equals("到店服务")) {
				// 到店的店面id
				params.put("dm_id", store_id);

				// 价格
				params.put("lc_price", lc_price);
				// 上门服务费为空
				params.put("fuwufei", "");
			} else
			// 上门
			{

				// 到店的店面id为空
				params.put("dm_id", "");

				// 上门服务费
				params.put("fuwufei", serviceFee);
				// 价格 总价-服务费
				params.put("lc_price",
						(Float.valueOf(lc_price) - Float.valueOf(serviceFee))
								+ "");
			}
			requester.submitRecycleOrder(params);
		} else
		// 置换
		if (!TextUtils.isEmpty(phone_type) && phone_type.equals("zhihuan")) {
			// Exchange orders carry two devices: the one handed in (b_name, t_name1, d_neicun,
			// c_name1, banben, nianx) and the target model taken from its own extras (jdt_name,
			// t_name, c_name, m_name, v_name).
			Map<String, String> params = new HashMap<String, String>();
			// 登录用户的uid
			params.put("uid", MyApplication.userId + "");

			// jdt_name
			params.put("jdt_name", this.getIntent().getStringExtra("jdt_name"));
			// 置换后的机型的类型名
			params.put("t_name", this.getIntent().getStringExtra("t_name"));
			// 颜色名
			params.put("c_name", this.getIntent().getStringExtra("c_name"));
			// 内存名
			params.put("m_name", this.getIntent().getStringExtra("m_name"));
			// 网络名
			params.put("v_name", this.getIntent().getStringExtra("v_name"));

			// 联系人姓名
			params.put("lc_name", name);
			// 品牌
			params.put("b_name", brand);
			// 机型类型名
			params.put("t_name1", type);
			// 内存
			params.put("d_neicun", memory);
			// 颜色
			params.put("c_name1", color_name);
			// 网络
			params.put("banben", version);
			// 年限
			params.put("nianx", year);
			// 手机
			params.put("mobile", phoneNum);
			// 预约日期
			params.put("lc_yytim", date);
			// 预约时间
			params.put("sjtime", time);
			// 提货方式 快递 上门 到店 （上门还是到店）
			params.put("lc_qhfs", way);
			// 地址
			params.put("lc_dizhi", place);

			// 到店
			if (way.equals("到店服务")) {
				// 到店的店面id
				params.put("dm_id", store_id);

				// 上门服务费为空
				params.put("fuwufei", "");
				// 价格
				params.put("lc_price", this.getIntent()
						.getStringExtra("lc_price"));
			} else

			// 上门
			{

				// 到店的店面id为空
				params.put("dm_id", "");

				// 上门服务费
				params.put("fuwufei", serviceFee);
				// 价格 总价+服务费
				params.put(
						"lc_price",
						(Float.valueOf(this.getIntent().getStringExtra(
								"lc_price")) + Float.valueOf(serviceFee))
								+ "");
			}
			requester.submitExchangeOrder(params);
		}
	}

	/** 选择提货方式 */
	private void submitWay() {
		// The store or address screen is picked by the current way text; any other non-placeholder
		// text opens nothing.
		String server = tv_way.getText().toString().trim();
		if (TextUtils.isEmpty(server) || "选择店面".equals(server)
				|| "上门服务地址".equals(server)) {
			ToastUtils.showToast(context, "请选择提货方式");
		} else {
			if (!TextUtils.isEmpty(server) && server.equals("到店服务")) {
				Intent intent = new Intent(this, ChooseShopActivity.class);
				intent.putExtra("pp", this.getIntent().getStringExtra("brand"));
				// Request code 5 is matched in onActivityResult to read the store's id, name and
				// address; the brand is passed as "pp".
				this.startActivityForResult(intent, 5);
			} else if (!TextUtils.isEmpty(server) && server.equals("上门服务")) {
				Intent intent = new Intent(this,
						SelectAddressMapActivity.class);
				// Request code 4 is matched in onActivityResult to read only the address.
				this.startActivityForResult(intent, 4);
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	final void updateDate() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		tv_data.setText(dateFormat.format(calendar.getTime()));
		tv_data.setTextColor(Color.parseColor("#000000"));
		tv_time.setText("预约时间");
		tv_time.setTextColor(getResources().getColor(R.color.common_textColorHint));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The resultCode is not checked; any returned Intent that is not null updates the place.
		switch (requestCode) {
		case 4:
			if (data != null) {
				address = data.getStringExtra("address");
				tv_place.setText(address);
				tv_place.setTextColor(Color.parseColor("#000000"));
				System.out.println("address_str = " + address);
			}
			break;
		case 5:
			if (data != null) {
				store_id = data.getStringExtra("id");
				store_name = data.getStringExtra("name");
				address = data.getStringExtra("address");
				// The store name is shown and later submitted as lc_dizhi, while store_id is kept
				// separately for dm_id.
				tv_place.setText(store_name);
				tv_place.setTextColor(Color.parseColor("#000000"));
				System.out.println("store_id = " + store_id);
				System.out.println("store_name = " + store_name);
				System.out.println("address_str = " + address);
			}
			break;

		default:
			break;
		}
	}
}
