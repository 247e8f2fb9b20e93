/*
 * Shows one selectable list whose content is chosen by the int extra "state", from 1 to 14.
 * initViews picks the title for that state and initData picks the URL, with extras such as xh_id,
 * p_name, x_name, type_id, t_id or v_id supplying ids. Each list is fetched with an xUtils
 * HttpUtils GET. loadBrandsWithType hands the response to BrandModelsCallback, and loadBrands
 * hands it to SmallBrandLoadCallback, each given the target list and adapter. Item clicks on
 * cityList go to BrandItemClickListener, and clicks on the narrower smallCityList go to
 * SmallCityClickListener.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.ModelAdapter;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.bean.Brand;
import com.belrivel.phonerepairkt.view.select.SideBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BrandModelsActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	private ImageView titleImage, shareImage;
	private TextView titleText;
	private RelativeLayout backLayout;

	private SideBar sideBar;
	private ListView cityList;
	ListView smallCityList;

	private ModelAdapter brandAdapter;

	ModelAdapter smallBrandAdapter;

	View smallCityPanel;

	private View titleBar;

	ArrayList<Brand> brands;

	ArrayList<Brand> smallBrands;

	ProgressDialog loadingDialog;

	// 标题名称
	String titleName;

	int currentState = 0;// 默认是品牌型号状态

	/**
	 * Package-private and not assigned in this file, so classes in this package holding this
	 * activity can read or set them.
	 */
	String xhId, pName, xName, typeId, tId, vId, cityName,
			provinceName, brandName, jdtId;

	String jdtName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brandmodels_select);
		context = this;
		initViews();
		initData();
		bindListeners();
		initExtras();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);

		// A missing extra reads as 0. Any state outside 1 to 14 leaves the inflated title text
		// and, in initData, starts no request. Several states share a title, for example 5, 10 and
		// 13.
		if (getIntent().getIntExtra("state", 0) == 2) {
			titleText.setText("颜色版本");
		} else if (getIntent().getIntExtra("state", 0) == 1) {
			titleText.setText(R.string.tab_brandmodels);
		} else if (getIntent().getIntExtra("state", 0) == 3) {
			titleText.setText("选择故障");
		} else if (getIntent().getIntExtra("state", 0) == 4) {
			titleText.setText(R.string.tab_brandmodels);
		} else if (getIntent().getIntExtra("state", 0) == 5) {
			titleText.setText("容量颜色");
		} else if (getIntent().getIntExtra("state", 0) == 6) {
			titleText.setText("版本年限");
		} else if (getIntent().getIntExtra("state", 0) == 7) {
			titleText.setText("物流公司");
		} else if (getIntent().getIntExtra("state", 0) == 8) {
			titleText.setText("选择品类");
		} else if (getIntent().getIntExtra("state", 0) == 9) {
			titleText.setText("品牌型号");
		} else if (getIntent().getIntExtra("state", 0) == 10) {
			titleText.setText("容量颜色");
		} else if (getIntent().getIntExtra("state", 0) == 11) {
			titleText.setText("版本");
		} else if (getIntent().getIntExtra("state", 0) == 12) {
			titleText.setText("品牌型号");
		} else if (getIntent().getIntExtra("state", 0) == 13) {
			titleText.setText("容量颜色");
		} else if (getIntent().getIntExtra("state", 0) == 14) {
			titleText.setText("版本");
		}

		sideBar = (SideBar) findViewById(R.id.sidebar);
		cityList = (ListView) findViewById(R.id.city_list);
		smallCityPanel = findViewById(R.id.rl_small_city);
		smallCityList = (ListView) findViewById(R.id.small_city_list);
		titleBar = findViewById(R.id.title);
	}

	private void initData() {
		// 隐藏侧边栏
		sideBar.setVisibility(View.GONE);

		loadingDialog = new ProgressDialog(this);

		// brands backs brandAdapter on cityList. smallBrands backs smallBrandAdapter, which is not
		// attached to any list in this method.
		brands = new ArrayList<Brand>();
		smallBrands = new ArrayList<Brand>();
		brandAdapter = new ModelAdapter(this, brands);
		smallBrandAdapter = new ModelAdapter(this, smallBrands);
		cityList.setAdapter(brandAdapter);

		// Without a network, only a toast is shown and no list is requested, but the width change
		// below still runs.
		if (ApiUrls.isNetworkAvailable(context)) {
			if (getIntent().getIntExtra("state", 0) == 1) {
				// 请求这个接口的目的在于获取品牌数据
				loadBrandsWithType(ApiUrls.phoneBrandUrl("0"), brands,
						brandAdapter, 0);
			} else if (getIntent().getIntExtra("state", 0) == 2) {
				loadBrandsWithType(
						ApiUrls.phoneColorUrl(getIntent().getStringExtra(
								"xh_id")), brands, brandAdapter, 0);
			}

			else if (getIntent().getIntExtra("state", 0) == 3) {
				// State 3 is the only one that passes repairState 1. Its URL is built from both
				// p_name and x_name.
				loadBrandsWithType(
						ApiUrls.phoneRepairCategoryUrl(getIntent()
								.getStringExtra("p_name"), getIntent()
								.getStringExtra("x_name")), brands,
						brandAdapter, 1);
			} else if (getIntent().getIntExtra("state", 0) == 4) {
				// 请求这个接口的目的在于获取品牌数据
				loadBrandsWithType(ApiUrls.BASE_URL + "appa/huishou_pp.php", brands, brandAdapter,
						0);
			} else if (getIntent().getIntExtra("state", 0) == 5) {
				loadBrandsWithType(
						ApiUrls.recycleCapacityUrl(getIntent().getStringExtra(
								"xh_id")), brands, brandAdapter, 0);
			}

			else if (getIntent().getIntExtra("state", 0) == 6) {
				System.out.println("p_name = "
						+ getIntent().getStringExtra("p_name"));
				System.out.println("state = "
						+ getIntent().getStringExtra("state"));
				loadBrandsWithType(
						ApiUrls.phoneVersionUrl(getIntent().getStringExtra(
								"p_name")), brands, brandAdapter, 0);
			} else if (getIntent().getIntExtra("state", 0) == 7) {
				// States 7 and 8 go through loadBrands, which takes no repairState and uses
				// SmallBrandLoadCallback.
				loadBrands(ApiUrls.expressUrl(), brands, brandAdapter);
			} else if (getIntent().getIntExtra("state", 0) == 8) {
				loadBrands(ApiUrls.BASE_URL + "appa/zulin_pl.php", brands, brandAdapter);
			} else if (getIntent().getIntExtra("state", 0) == 9) {
				// States 9, 10 and 13 parse their id with Integer.valueOf. An empty or missing id
				// skips the request, and a non-numeric id throws NumberFormatException.
				String type_id = getIntent().getStringExtra("type_id");
				if (!TextUtils.isEmpty(type_id)) {
					loadBrandsWithType(
							ApiUrls.rentalBrandByTypeUrl(Integer
									.valueOf(type_id)), brands, brandAdapter, 0);
				}

			} else if (getIntent().getIntExtra("state", 0) == 10) {
				String t_id = getIntent().getStringExtra("t_id");
				if (!TextUtils.isEmpty(t_id)) {
					loadBrandsWithType(
							ApiUrls.rentalCapacityUrl(Integer.valueOf(t_id)),
							brands, brandAdapter, 0);
				}

			} else if (getIntent().getIntExtra("state", 0) == 11) {
				loadBrandsWithType(
						ApiUrls.rentalVersionUrl(getIntent().getStringExtra(
								"v_id")), brands, brandAdapter, 0);
			}

			else if (getIntent().getIntExtra("state", 0) == 12) {
				loadBrandsWithType(ApiUrls.BASE_URL + "appa/zhihuan_pp.php", brands,
						brandAdapter, 0);
			} else if (getIntent().getIntExtra("state", 0) == 13) {
				String t_id = getIntent().getStringExtra("t_id");
				if (!TextUtils.isEmpty(t_id)) {
					loadBrandsWithType(
							ApiUrls.exchangeCapacityByIdUrl(Integer.valueOf(t_id)),
							brands, brandAdapter, 0);
				}

			} else if (getIntent().getIntExtra("state", 0) == 14) {
				loadBrandsWithType(ApiUrls.BASE_URL + "appa/qudao.php", brands,
						brandAdapter, 0);
			}
		} else {
			Toast.makeText(context, "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT)
					.show();
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		float widthPixels = dm.widthPixels;
		float heightPixels = dm.heightPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) smallCityList
				.getLayoutParams();
		// The second list takes the screen width divided by 1.8, truncated by the int cast. For
		// example, 1080 pixels gives 600.
		lp.width = (int) (widthPixels / 1.8);
		smallCityList.setLayoutParams(lp);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		smallCityList.setOnItemClickListener(new SmallCityClickListener(this));
		cityList.setOnItemClickListener(new BrandItemClickListener(this));
	}

	private void initExtras() {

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

	/**
	 * A new HttpUtils is created per call. The brands parameter shadows the field, so the callback
	 * receives whichever list the caller passes, along with its adapter and repairState.
	 */
	final void loadBrandsWithType(String url, final ArrayList<Brand> brands,
			ModelAdapter adapter, int repairState) {
		System.out.println("url=============" + url);
		new HttpUtils().send(HttpMethod.GET, url, new BrandModelsCallback(
				this, brands, repairState, adapter));
	}

	/**
	 * Same GET as loadBrandsWithType, but the response goes to SmallBrandLoadCallback with only
	 * the list and adapter.
	 */
	final void loadBrands(String url, ArrayList<Brand> brands,
			ModelAdapter adapter) {
		System.out.println("url=============" + url);
		new HttpUtils().send(HttpMethod.GET, url,
				new SmallBrandLoadCallback(this, brands, adapter));
	}
}
