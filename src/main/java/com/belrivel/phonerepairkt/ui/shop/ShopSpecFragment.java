/*
 * Shows a panel, hosted in a DrawerLayout, where the buyer picks a spec and a quantity for the
 * goods passed to the constructor. onActivityCreated does nothing unless itemList was given;
 * otherwise it finds the views, fills the radio group from specNames, hooks up the listeners and
 * shows the first item's price, name and picture. The sub and add buttons step the quantity text
 * between 1 and 99. Cancel closes the drawer, and OK hands the quantity, chosenSpec and the shown
 * price to the OnBuyListener; setOnBuyListener must set that listener beforehand, or OK only shows
 * a toast. priceText and chosenSpec are package-visible, and ColorCheckedListener receives this
 * fragment.
 */
package com.belrivel.phonerepairkt.ui.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ClickUtils;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 选择商品规格
 */
public class ShopSpecFragment extends Fragment implements OnClickListener {
	private TextView cancelButton;// 取消按钮
	private TextView okButton;// 确定按钮
	private TextView nameText;// 商品名字
	TextView priceText;// 商品总价
	private ImageView shopImage;// 商品图片
	private TextView subButton;// 减少数量
	private TextView countText;// 购买数量
	private TextView addButton;// 增加数量
	private RadioGroup colorGroup;
	View rootView;
	ArrayList<String> specPrices;
	/**
	 * Passed to onBuy as the chosen spec; this class itself never assigns it.
	 */
	String chosenSpec;
	private DrawerLayout drawer;// 侧滑栏
	private FinalBitmap imageLoader;// 图片缓存加载
	private String countValue;
	private ApiClient cartStore;
	private ArrayList<String> specNames;// 规格名字列表
	/**
	 * Only its first entry is read, for the keys price, normname and picurl; null makes
	 * onActivityCreated skip all setup.
	 */
	private List<Map<String, String>> itemList;// 商品详情列表

	/**
	 * Used when the system recreates the fragment. It then holds no goods until the screen, which
	 * loads the goods again, puts a new one in its place.
	 */
	public ShopSpecFragment() {
	}

	/**
	 * Keeps references to the lists and the drawer as given; onActivityCreated and onClick read
	 * them later.
	 */
	public ShopSpecFragment(List<Map<String, String>> itemList,
			ArrayList<String> specNames, ArrayList<String> specPrices,
			DrawerLayout drawer) {
		this.itemList = itemList;
		this.specNames = specNames;
		this.specPrices = specPrices;
		this.drawer = drawer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view to container.
		rootView = View.inflate(getActivity(), R.layout.shop_sliding, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (itemList == null) {
			return;
		}
		// Order matters: addSpecButtons and bindListeners use the views and imageLoader that
		// initViews sets.
		initViews();
		addSpecButtons();
		bindListeners();
		// Shows the first item's price, name and picture, also for a product without specs.
		priceText.setText(itemList.get(0).get("price"));
		nameText.setText(itemList.get(0).get("normname"));
		imageLoader.display(shopImage, itemList.get(0).get("picurl"));
	}

	/**
	 * 控件初始化
	 */
	private void initViews() {
		cartStore = new ApiClient(getActivity());
		imageLoader = FinalBitmap.create(getActivity());
		shopImage = (ImageView) rootView.findViewById(R.id.iv_shop_sliding_img);
		priceText = (TextView) rootView.findViewById(R.id.tv_money);
		colorGroup = (RadioGroup) rootView.findViewById(R.id.rg_color);
		subButton = (TextView) rootView.findViewById(R.id.tv_sub);
		countText = (TextView) rootView.findViewById(R.id.tv_count);
		addButton = (TextView) rootView.findViewById(R.id.tv_add);
		cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
		okButton = (TextView) rootView.findViewById(R.id.tv_ok);
		nameText = (TextView) rootView.findViewById(R.id.tv_pro);

	}

	/**
	 * 绑定控件监听事件
	 */
	private void bindListeners() {
		subButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		colorGroup.setOnCheckedChangeListener(new ColorCheckedListener(this));
	}

	/**
	 * 给RadioGrop添加规格
	 */
	private void addSpecButtons() {
		// Null or empty specNames adds no buttons, so the group never has a checked button and OK
		// keeps showing the spec toast.
		if (specNames != null && specNames.size() > 0) {
			// A single empty name means the goods have no spec, so one button carrying a note is
			// added instead; the buyer must still check it before OK goes through.
			if (specNames.size() == 1 && TextUtils.isEmpty(specNames.get(0))) {
				RadioButton radioButton = new RadioButton(getActivity());
				radioButton
						.setButtonDrawable(R.drawable.shop_radio_select_bg);
				radioButton.setPadding(30, 8, 8, 0);
				radioButton.setGravity(Gravity.CENTER);
				radioButton.setText("当前商品无规格可直接购买");
				colorGroup.addView(radioButton,
						RadioGroup.LayoutParams.FILL_PARENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);

			} else {
				// Adds one radio button per name, in list order; the price, name and picture set
				// inside the loop are the same on every pass.
				for (int i = 0; i < specNames.size(); i++) {
					System.out.println("listGuige = " + specNames.toString());
					String specName = specNames.get(i);
					priceText.setText(itemList.get(0).get("price"));
					nameText.setText(itemList.get(0).get("normname"));
					imageLoader.display(shopImage, itemList.get(0)
							.get("picurl"));
					RadioButton radioButton = new RadioButton(getActivity());
					// 修改按钮样式
					radioButton
							.setButtonDrawable(R.drawable.shop_radio_select_bg);
					radioButton.setPadding(30, 8, 8, 0);
					radioButton.setGravity(Gravity.CENTER);
					radioButton.setText(specName);
					colorGroup.addView(radioButton,
							RadioGroup.LayoutParams.FILL_PARENT,
							RadioGroup.LayoutParams.WRAP_CONTENT);
				}
			}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_sub:// 减少数量
			countValue = countText.getText().toString().trim();
			// An exact match on "1" stops the count there; any other number, e.g. "3", becomes
			// "2". Text that is not a number, including empty text, makes Integer.valueOf throw
			// NumberFormatException.
			if (!TextUtils.isEmpty(countValue) && countValue.equals("1")) {
				ToastUtils.showToast(getActivity(), "数量最少为1");
			} else {
				int value = Integer.valueOf(countValue);
				value = value - 1;
				countText.setText(value + "");
			}
			break;
		case R.id.tv_add:// 增加数量
			countValue = countText.getText().toString().trim();
			// Works like sub, with "99" as the stop, so "5" becomes "6".
			if (!TextUtils.isEmpty(countValue) && countValue.equals("99")) {
				ToastUtils.showToast(getActivity(), "数量最多为99");
			} else {
				int value = Integer.valueOf(countValue);
				value = value + 1;
				countText.setText(value + "");
			}
			break;
		case R.id.tv_cancel:// 取消按钮
			drawer.closeDrawers();
			break;
		case R.id.tv_ok:// 确认购买
			// A tap that ClickUtils.isFastDoubleClick reports as a double click is ignored.
			if (!ClickUtils.isFastDoubleClick()) {
				if (itemList != null && itemList.size() > 0) {
					// getCheckedRadioButtonId returns -1 while no button is checked; a missing
					// listener shows the same toast.
					int checkedId = colorGroup.getCheckedRadioButtonId();

					if (onBuyListener == null || checkedId == -1) {
						ToastUtils.showToast(getActivity(), "请选择规格");
					} else {
						// Passes the quantity, chosenSpec and the shown price, in that order, all
						// as trimmed strings.
						onBuyListener.onBuy(countText.getText().toString()
								.trim(), chosenSpec, priceText.getText()
								.toString().trim());
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the purchase from OK; it is public, so it can also be set directly.
	 */
	public OnBuyListener onBuyListener;

	public void setOnBuyListener(OnBuyListener onBuyListener) {
		this.onBuyListener = onBuyListener;
	}

}
