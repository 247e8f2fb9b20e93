/*
 * Shows the user's cart and lets rows be checked. The checked rows are then either sent to the
 * order page or deleted, depending on edit mode. onCreate builds the views and ApiClient, requests
 * the cart for MyApplication.userId and attaches listeners; cart replies, row taps and select-all
 * go to separate classes given this activity. checkedMap is keyed by list position and must line
 * up with goods, because checkout reads both by the same index. The editing flag, flipped by the
 * edit button, decides whether the bottom button checks out or deletes.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ShoppingCaftActivity extends BaseActivity implements OnClickListener {
	ListView goodsList;
	Context context;
	private ImageView titleImage, shareImage;
	private TextView titleView, editButton;
	private RelativeLayout backLayout;

	List<Map<String, String>> goods;
	private List<Map<String, String>> selectedGoods;
	int rowCount;
	ShoppingCartAdapter cartAdapter;
	private boolean editing;
	ApiClient cartApi;

	private TextView nextButton;
	TextView totalText;
	private CheckBox selectAllBox;
	/**
	 * Position to checked state; checkout expects an entry for every position from 0 to size - 1,
	 * since a missing key unboxes null and throws.
	 */
	HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	/**
	 * Position to item count, keyed the same way as checkedMap.
	 */
	HashMap<Integer, Integer> countMap = new HashMap<Integer, Integer>();
	/**
	 * Total shown in totalText; it starts at 0 and goes back to 0 when the order page returns
	 * result code 2.
	 */
	float totalMoney = 0.00f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_caft);
		context = this;
		initViews();
		initData();
		initListeners();
		initExtra();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back); // 返回按钮
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleView = (TextView) findViewById(R.id.txt_title_name);
		editButton = (TextView) findViewById(R.id.register_txt); // 编辑

		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.VISIBLE);

		editButton.setText("编辑");
		titleView.setText("购物车");

		cartApi = new ApiClient(this);
		selectedGoods = new ArrayList<Map<String, String>>();

		goodsList = (ListView) findViewById(R.id.list_goods);
		goodsList.setVerticalScrollBarEnabled(false);
		goodsList.setSelector(R.color.transparent); // 取消ListView默认选中效果
		nextButton = (TextView) findViewById(R.id.tv_next);
		totalText = (TextView) findViewById(R.id.tv_total);
		selectAllBox = (CheckBox) findViewById(R.id.cb_box);
	}

	private void initData() {
		editing = false;
		cartApi.loadCart(String.valueOf(MyApplication.userId));
		goods = new ArrayList<Map<String, String>>();
		// String.valueOf(0.00f) gives "0.0", so the total first shows as 0.0.
		totalText.setText(new StringBuilder(String.valueOf(totalMoney)).toString());
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
		editButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		/**
		 * 跳转页面
		 */
		goodsList.setOnItemClickListener(new CartItemClickListener(this));
		/**
		 * 全选选中框
		 */
		selectAllBox.setOnCheckedChangeListener(new CartCheckAllListener(this));

		cartApi.setCartListener(new CartListCallback(this));

		cartApi.setCartRefreshListener(new CartRefreshCallback(this));

	}
	
	private void initExtra() {
    }

	/**
	 * 修改tag内容
	 */
	private void updateEditMode() {
		// Edit mode turns the bottom button into delete and hides the total; leaving it restores
		// checkout and shows the total again.
		if (editing) {
			nextButton.setText("删除");
			totalText.setVisibility(View.GONE);
			selectAllBox.setText("全选");
			editButton.setText("完成");
		} else {
			nextButton.setText("结算");
			totalText.setVisibility(View.VISIBLE);
			editButton.setText("编辑");
			selectAllBox.setText("共计：");
		}
	}

	/**
	 * 结算按钮点击事件 最终跳转
	 */
	private void checkout() {
		// Collects the ids of checked rows into a comma list: with positions 0 and 2 checked and
		// ids 5 and 9, the loop builds "5,9," and the trailing comma is then cut to give "5,9".
		int size = checkedMap.size();
		String idString = "";
		// 选中的商品
		selectedGoods.clear();
		for (int i = 0; i < size; i++) {
			boolean checked = checkedMap.get(i);
			if (checked) {
				// 拼接商品的id
				idString += goods.get(i).get("id") + ",";
				selectedGoods.add(goods.get(i));
			}
		}

		// With no checked row the string stays empty, so the user is asked to choose and nothing
		// is sent.
		if (idString.equals("")) {
			ToastUtils.showToast(context, "请选择商品");
			return;
		} else {
			idString = idString.substring(0, idString.length() - 1);
		}
		System.out.println("id = " + idString);

		// In edit mode the same ids go to the delete request; otherwise the order page opens with
		// request code 1.
		if (editing) {
			cartApi.deleteCartGoods(idString, String.valueOf(MyApplication.userId));
		} else {
			// 跳转到订单页面
			Intent intent = new Intent(context, ShopAddOrderActivity.class);
			intent.putExtra("total_money", totalText.getText().toString().trim());
			// selectedGoods is created as an ArrayList, which implements Serializable, so it can
			// travel as an extra.
			intent.putExtra("list", (Serializable) selectedGoods);
			intent.putExtra("id", idString);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 is acted on, whatever the request code: the cart is reloaded,
		// select-all is cleared and the total goes back to 0.0.
		if (resultCode == 2) {
			// 获取数据
			cartApi.loadCart(String.valueOf(MyApplication.userId));
			selectAllBox.setChecked(false);
			totalMoney = 0.00f;
			totalText.setText(new StringBuilder(String.valueOf(totalMoney)).toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next: // 最终的结算按钮
			checkout();
			break;
		case R.id.rl_back: // 点击返回
			finish();
			break;
		case R.id.register_txt: // 编辑
			// Each press flips edit mode and relabels the buttons to match.
			editing = !editing;
			updateEditMode();
			break;
		default:
			break;
		}
	}
}
