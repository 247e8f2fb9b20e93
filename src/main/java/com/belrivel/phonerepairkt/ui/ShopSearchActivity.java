/*
 * Searches shops by a keyword or a category id, taken from the starting intent or typed into the
 * box, and loads brands for a filter picker. onCreate builds the views and the ApiClient, sends
 * the first requests, then attaches listeners and pull-to-refresh. Replies and most user actions
 * go to separate callback classes, each given this activity. The state they can reach, such as
 * shops, brandData, brandIndex and the handler with its two tasks, is package-visible. The cart
 * icon opens the cart only when MyApplication.isLogin is true; otherwise a login dialog appears.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.SearchResultAdapter;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.belrivel.phonerepairkt.util.dialog.DialogAnimation;
import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;
import com.belrivel.phonerepairkt.view.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ShopSearchActivity extends BaseActivity implements OnClickListener {
	private DialogAnimation animation;
	Context context;
	private RelativeLayout backLayout, cartLayout;
	private TextView titleView;
	private ImageView searchIcon;
	EditText searchEdit;

	MyListView resultList;

	SearchResultAdapter adapter;
	List<Map<String, String>> shops;
	ApiClient shopApi;
	/**
	 * Brand groups from the brand reply; loadBrandNames reads the entry at brandIndex, so the list
	 * must hold at least brandIndex + 1 entries before that runs.
	 */
	List<Map<String, Object>> brandData;

	TextView typeText, brandText;
	List<String> typeNames, brandNames;

	PullToRefreshScrollView refreshView;
	private ScrollView scrollView;
	String type;
	private String keyword;
	int count = 0;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Starts at 1, so with this value loadBrandNames reads the second entry of brandData, not the
	 * first.
	 */
	int brandIndex = 1;
	boolean loading = false;

	Handler handler = new Handler();
	/**
	 * Both tasks are built with this activity during field setup; refreshTask holds a
	 * SearchLoadMoreTask while listRefreshTask holds a SearchRefreshTask.
	 */
	Runnable refreshTask = new SearchLoadMoreTask(this);
	Runnable listRefreshTask = new SearchRefreshTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_search);
		context = this;
		// initViews must run first because initData uses shopApi and typeText, both created there.
		initViews();
		initData();
		initListeners();
		initRefresh();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		cartLayout = (RelativeLayout) findViewById(R.id.rl_shopping_caft);
		titleView = (TextView) findViewById(R.id.txt_title_name);
		searchIcon = (ImageView) findViewById(R.id.iv_search);

		backLayout.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.GONE);

		typeNames = new ArrayList<String>();
		brandNames = new ArrayList<String>();

		searchEdit = (EditText) findViewById(R.id.et_search);
		typeText = (TextView) findViewById(R.id.search_type);
		brandText = (TextView) findViewById(R.id.search_brand);

		refreshView = (PullToRefreshScrollView) findViewById(R.id.phoneinformation_listview);

		typeText.setText("全部分类");
		brandText.setText("全部品牌");

		scrollView = refreshView.getRefreshableView();
		// The pull-to-refresh widget wraps a ScrollView; this inflated layout becomes its content
		// and supplies the result list.
		View view = View.inflate(this, R.layout.fragment_scrollview2, null);
		scrollView.addView(view);
		resultList = (MyListView) view.findViewById(R.id.common_listview);
		resultList.setSelector(R.color.transparent); // 取消ListView默认选中效果
		shopApi = new ApiClient(context);
		scrollView.setVerticalScrollBarEnabled(false);
		// 进入页面时隐藏输入法
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void initData() {
		String categoryId = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		// 从搜索框获得的关键字
		keyword = getIntent().getStringExtra("key");
		// A keyword from the intent wins: with one, only the keyword search is sent and the id and
		// type extras are ignored. Without one, the category search runs only if an id exists, so
		// an intent with neither sends no search at all.
		if (TextUtils.isEmpty(keyword)) {
			if (!TextUtils.isEmpty(categoryId)) {
				shopApi.searchByCategory(categoryId);
			}
			if (!TextUtils.isEmpty(type)) {
				typeText.setText(type);
			}
		} else {
			try {
				// The keyword is URL-encoded as UTF-8 before it reaches the API, so "a b" becomes
				// "a+b"; every Java platform must support UTF-8, so the catch does not run in
				// practice.
				shopApi.searchByKeyword(URLEncoder.encode(keyword, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The brand listener is attached before loadBrands so the brand reply has a handler.
		shopApi.setBrandsListener(new SearchBrandsCallback(this));
		shopApi.loadBrands();
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
		cartLayout.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		typeText.setOnClickListener(this);
		brandText.setOnClickListener(this);
		shopApi.setCategoriesListener(new SearchCategoriesCallback(this));
		shopApi.setResultsListener(new SearchResultsCallback(this));

		// 监听按钮事件
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

	}

	private void initRefresh() {
		refreshView.setPullLoadEnabled(true);
		refreshView.setScrollLoadEnabled(false);

		refreshView.setOnRefreshListener(new SearchPullRefreshListener(this));

		updateRefreshTime();
	}

	final void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		refreshView.setLastUpdatedLabel(label);
	}

	private String formatTime(long time) {
		// Gives month-day and 24-hour time, or an empty label for a time of 0.
		return 0L == time ? "" : dateFormat.format(new Date(time));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_type: // 选择类型
			showPicker(typeNames, 0);
			break;
		case R.id.search_brand: // 选择品牌
			showPicker(brandNames, 1);
			break;
		case R.id.rl_back: // 返回上一级
			finish();
			break;
		case R.id.iv_search: // 根据关键字搜索
			// A new keyword search resets both filter labels to their defaults before it is sent.
			typeText.setText("全部分类");
			brandText.setText("全部品牌");
			String key = searchEdit.getText().toString().trim();
			// A box holding only the hint text "请输入关键字" counts as empty.
			if (TextUtils.isEmpty(key) || key.equals("请输入关键字")) {
				ToastUtils.showToast(this, "请输入关键字");
				return;
			}
			try {
				shopApi.searchByKeyword(URLEncoder.encode(key, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_shopping_caft: // 跳转到购物车
			// Opening the cart depends only on the global login flag; a logged-out user gets the
			// login dialog instead.
			if (MyApplication.isLogin) {
				startActivity(new Intent(this, ShoppingCaftActivity.class));
			} else {
				showLoginDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * mode 0 picks a type and 1 picks a brand. The listener gets this same items array, so
	 * clicked indexes refer to this snapshot. An empty list shows a dialog with no rows.
	 */
	private void showPicker(List<String> datas, int mode) {
		String[] items = datas.toArray(new String[datas.size()]);
		AlertDialog dialog = new Builder(this).setItems(items, new SearchFilterClickListener(this, mode, items)).create();

		dialog.getWindow().setGravity(Gravity.CENTER);// 显示在中间
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		dialog.show();

	}

	/**
	 * 加载品牌获取到的名称
	 */
	final void loadBrandNames() {
		// The entry at brandIndex holds, under "b_name1", a list of maps whose "name1" values
		// become the picker rows; the cast is unchecked, so any other type stored there fails here
		// with a ClassCastException.
		ArrayList<Map<String, String>> array = (ArrayList<Map<String, String>>) brandData.get(brandIndex).get("b_name1");
		// A missing or empty list leaves the previous brandNames in place, because the clear
		// happens only inside this check.
		if (array != null && array.size() > 0) {
			brandNames.clear();
			for (int i = 0; i < array.size(); i++) {
				String name = array.get(i).get("name1");
				brandNames.add(name);
			}
		}
	}

	@SuppressLint("NewApi")
	private void showLoginDialog() {
		// The same dialog instance is handed to both button listeners as well as shown.
		final DialogBuilder dialog = DialogBuilder.getInstance(this);
		animation = DialogAnimation.Fadein;

		dialog.withTitle("您还没有登陆").withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage("是否去登陆").withMessageColor("#0072C2")
				.withDialogColor("#88eeeeee")
				.setCancelableOnTouchOutside(true)
				.withDuration(700)
				.withEffect(animation) // 自定义动画风格
				.withButton1Text("取消").withButton2Text("确定").setCustomView(R.layout.custom_view, this) // 添加一个自定义的布局
				.setButton1Click(new ShopSearchCancelListener(this, dialog)).setButton2Click(new ShopSearchLoginListener(this, dialog)).show();
	}

}
