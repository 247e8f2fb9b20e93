/*
 * Edits the current user's seven interest fields and saves them both to the local user store and
 * to the server. onCreate fills the inputs from the first locally stored user record when it
 * belongs to MyApplication.userId, or else from the UserInfos bean passed in the intent under
 * "userinfos"; isSavedLocally records which source was used. Save runs saveHobbies, which copies
 * the trimmed inputs into the bean, updates or inserts the local record, sends the profile as a
 * string map through a NetworkRequest on the activity's Volley queue, and sets the result before
 * the activity finishes. Back finishes without saving.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.UserInfos;
import com.belrivel.phonerepairkt.dao.impl.UserInfoDao;
import com.belrivel.phonerepairkt.util.NetworkRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户兴趣爱好A
 *
 */
@SuppressLint("NewApi")
public class MyHobbiesInfoActivity extends BaseActivity implements
		OnClickListener {
	Context context;
	private RelativeLayout backLayout; // 返回
	private ImageView titleImage; // 头像
	private ImageView shareImage; // 分享图片
	private TextView titleText; // 标题
	private TextView saveText;

	private EditText brandInput;
	private EditText carInput;
	private EditText foodInput;
	private EditText sportInput;
	private EditText cityInput;
	private EditText gameInput;
	private EditText hobbyInput;

	/**
	 * Created in onCreate before any view code, so it exists by the time saveHobbies sends its
	 * request.
	 */
	private com.android.volley.RequestQueue requestQueue;

	private UserInfoDao userInfoDao;
	private UserInfos userInfo;
	
	/**
	 * True only when the form was filled from the local record; saveHobbies then calls update
	 * instead of insert.
	 */
	private boolean isSavedLocally = false;
	
	private static int REQUEST_CODE_HOBBY = 11;
	private static int RESULT_CODE_HOBBY = 12;
	/**
	 * After a save the caller receives 12 (RESULT_CODE_HOBBY); leaving through back sets no
	 * result, so the caller gets the default cancelled code instead.
	 */
	private int resultCode = RESULT_CODE_HOBBY;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateuserhobbies);
		context = this;
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);

		initViews();
		initData();
		setListeners();
		initExtras();
		// The DAO is created here, after the views are set up and before findAll needs it.
		if (null==userInfoDao) {
			userInfoDao = new UserInfoDao(context);
		}
		
		
		//---------------------------------------
		//判断用户信息是否存储在用户
		//-----------------------------------------
		List<UserInfos> uinfos = userInfoDao.findAll();
		// Only the first stored record is checked, and its u_id must equal the logged-in id; an
		// empty store or another user's record falls back to the intent bean.
		if (uinfos.size() > 0 && uinfos.get(0).getU_id() == MyApplication.userId) {
			brandInput.setText(uinfos.get(0).getLikeBrand());
			carInput.setText(uinfos.get(0).getLikeCar());
			foodInput.setText(uinfos.get(0).getLikeFoods());
			sportInput.setText(uinfos.get(0).getLikeSports());
			cityInput.setText(uinfos.get(0).getLikeCity());
			gameInput.setText(uinfos.get(0).getLikeGame());
			hobbyInput.setText(uinfos.get(0).getHobby());
			
			// userInfo stays null on this path; saveHobbies loads the intent bean when it runs.
			isSavedLocally = true;
			
		}else {
			//从上个页面获取值，然后解析显示在此页面
			Intent intent = getIntent();
			// The bean passed in by the calling screen supplies the initial values here and,
			// later, the non-hobby profile fields that are saved.
			userInfo = (UserInfos) intent.getSerializableExtra("userinfos");
			System.out.println("第二个界面的bean = "+userInfo.toString());
			
			
			brandInput.setText(userInfo.getLikeBrand());
			carInput.setText(userInfo.getLikeCar());
			foodInput.setText(userInfo.getLikeFoods());
			sportInput.setText(userInfo.getLikeSports());
			cityInput.setText(userInfo.getLikeCity());
			gameInput.setText(userInfo.getLikeGame());
			hobbyInput.setText(userInfo.getHobby());
		}
		
				
		
		

	}

	/**
	 * 控件初始化
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);

		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.tab_xqah);

		brandInput = (EditText) findViewById(R.id.et_like_brand);
		carInput = (EditText) findViewById(R.id.et_like_car);
		foodInput = (EditText) findViewById(R.id.et_like_food);
		sportInput = (EditText) findViewById(R.id.et_like_sport);
		cityInput = (EditText) findViewById(R.id.et_like_city);
		gameInput = (EditText) findViewById(R.id.et_like_game);
		hobbyInput = (EditText) findViewById(R.id.et_like_hobby);

		saveText = (TextView) findViewById(R.id.tv_save);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		backLayout.setOnClickListener(this);
		
		saveText.setOnClickListener(this);
	}

	/**
	 * 设置初始值
	 */
	private void initExtras() {
		
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.rl_back: {
			finish();
		}
			break;
		case R.id.tv_save:
			// setResult runs inside saveHobbies, before finish, so the result code reaches the
			// calling activity.
			saveHobbies();
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 修改用户的个人兴趣爱好
	 */
	private void saveHobbies() {

		// When the form came from the local record, userInfo is still null at this point, so the
		// intent bean is read now; its username, contact and birthday fields are sent unchanged.
		if (null == userInfo) {
			Intent intent = getIntent();
			userInfo = (UserInfos) intent.getSerializableExtra("userinfos");
		}
		//从输入框获取输入的内容
		String likeBrand_String = brandInput.getText().toString().trim();
		String likeCar_String = carInput.getText().toString().trim();
		String likeFood_String = foodInput.getText().toString().trim();
		String likeSport_String = sportInput.getText().toString().trim();
		String likeCity_String = cityInput.getText().toString().trim();
		String likeGame_String = gameInput.getText().toString().trim();
		String hobby_String = hobbyInput.getText().toString().trim();
		
		//每获取一条数据判读是否能为空，是则设为空。不是则设置输入的值
		if (TextUtils.isEmpty(likeBrand_String)) {
			userInfo.setLikeBrand("");
		} else {
			userInfo.setLikeBrand(likeBrand_String);
		}
		if (TextUtils.isEmpty(likeCar_String)) {
			userInfo.setLikeCar("");
		} else {
			userInfo.setLikeCar(likeCar_String);
		}
		if (TextUtils.isEmpty(likeFood_String)) {
			userInfo.setLikeFoods("");
		} else {
			userInfo.setLikeFoods(likeFood_String);
		}
		if (TextUtils.isEmpty(likeSport_String)) {
			userInfo.setLikeSports("");
		} else {
			userInfo.setLikeSports(likeSport_String);
		}
		if (TextUtils.isEmpty(likeCity_String)) {
			userInfo.setLikeCity("");
		} else {
			userInfo.setLikeCity(likeCity_String);
		}
		if (TextUtils.isEmpty(likeGame_String)) {
			userInfo.setLikeGame("");
		} else {
			userInfo.setLikeGame(likeGame_String);
		}
		if (TextUtils.isEmpty(hobby_String)) {
			userInfo.setHobby("");
		} else {
			userInfo.setHobby(hobby_String);
		}
		//获取自己登录的id=u_id
		userInfo.setU_id(MyApplication.userId);
		
		if (isSavedLocally) {
			//修改本地记录
			userInfoDao.update(userInfo);
		}else {
			//记录
			userInfoDao.insert(userInfo);
		}
		
		
		//修改网络地址中的记录
		//获取性别
		String sex = userInfo.getSex();
		//重新赋值数据给bean
		userInfo.setLikeBrand(likeBrand_String);
		userInfo.setLikeCar(likeCar_String);
		userInfo.setLikeFoods(likeFood_String);
		userInfo.setLikeSports(likeSport_String);
		userInfo.setLikeCity(likeCity_String);
		userInfo.setLikeGame(likeGame_String);
		userInfo.setHobby(hobby_String);
		//定义集合装数据，直接放到网络请求框架中去请求数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", String.valueOf(MyApplication.userId));
		map.put("name", userInfo.getUsername());
		map.put("qq",userInfo.getQq());
		map.put("email",userInfo.getEmail());
		map.put("date",userInfo.getBirthday());
		map.put("sex",sex );
		
		map.put("xhshouji", userInfo.getLikeBrand()); //手机品牌
		map.put("sijia", userInfo.getLikeCar());//喜欢的车
		map.put("xhmeishi", userInfo.getLikeFoods()); //喜欢美食
		map.put("xhsport", userInfo.getLikeSports());//喜欢运动

		map.put("xhcity", userInfo.getLikeCity());//喜欢城市
		map.put("xhgame", userInfo.getLikeGame());//喜欢游戏
		map.put("qt", userInfo.getHobby());//其他
		map.put("tel", userInfo.getPhone());  
		System.out.println("map = "+ map.toString());
		// 兴趣爱好
		new NetworkRequest(context, ApiUrls.BASE_URL + "appa/wansan_zl.php", true, requestQueue,
				map).setCallback(new SaveHobbiesCallback(this,map));
		
		setResult(resultCode);
	}

}
