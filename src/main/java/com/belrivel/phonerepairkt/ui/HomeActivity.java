/*
 * Main screen with four bottom tabs, each showing one fragment in inner_frame. switchTab restyles
 * every tab, hides or removes the current fragment, highlights the chosen tab, and adds or shows
 * its fragment. It then stores the index in MyApplication.currentTab and clears the other three
 * fragment fields, so after any switch at most one of them is non-null. initViews runs in onCreate
 * and again in every onResume. Each run reopens the stored tab, copies remembered login data into
 * MyApplication, makes sure the image folder exists, and registers the broadcast receiver if none
 * is registered yet.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.ui.shop.HomeFragment;
import com.belrivel.phonerepairkt.ui.shop.MessageFragment;
import com.belrivel.phonerepairkt.ui.shop.MineFragment;
import com.belrivel.phonerepairkt.ui.shop.ServiceFragment;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.belrivel.phonerepairkt.util.dialog.DialogAnimation;
import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout homeTab;
	LinearLayout newsTab;
	LinearLayout serviceTab;
	LinearLayout mineTab;

	ImageView homeIcon;
	ImageView newsIcon;
	ImageView serviceIcon;
	ImageView mineIcon;
	
	/**
	 * True between onResume and onPause; it is static, so other classes can check whether this
	 * screen is showing.
	 */
	public static boolean isForeground = false;
	
	HomeFragment homeFragment;
	MessageFragment messageFragment;
	MineFragment mineFragment;
	ServiceFragment serviceFragment;
	
	FragmentManager fragmentManager;
	
	static RefreshCallback tabHandler;
	
	TextView homeLabel;
	TextView newsLabel;
	TextView serviceLabel;
	TextView mineLabel;

	int currentTab;
	
	private Context context;

	private BroadcastReceiver receiver;
	
	private DialogAnimation dialogStyle;
	
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	String pendingAction="";
	
	/**
	 * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
	 * the first press always shows the hint.
	 */
	private long lastBackPress = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main);
		context = this;
		fragmentManager=getFragmentManager();
		initViews();
	}
	
	public void initViews()
	{
		
		homeLabel = (TextView) findViewById(R.id.tv_home_01);
		newsLabel = (TextView) findViewById(R.id.tv_home_02);
		serviceLabel = (TextView) findViewById(R.id.tv_home_03);
		mineLabel = (TextView) findViewById(R.id.tv_home_04);
		
		homeTab = (LinearLayout) findViewById(R.id.home_01);
		newsTab = (LinearLayout) findViewById(R.id.home_02);
		serviceTab = (LinearLayout) findViewById(R.id.home_03);
		mineTab = (LinearLayout) findViewById(R.id.home_04);
		
		homeTab.setOnClickListener(this);
		newsTab.setOnClickListener(this);
		serviceTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		
		homeIcon = (ImageView) findViewById(R.id.main_01_img);
		newsIcon = (ImageView) findViewById(R.id.main_02_img);
		serviceIcon = (ImageView) findViewById(R.id.main_03_img);
		mineIcon = (ImageView) findViewById(R.id.main_04_img);
		
		// Reopens whichever tab was stored last; on a resume this hides the existing fragment and
		// shows it again in the same transaction.
		switchTab(MyApplication.currentTab);
		
		// 恢复已记住的登录信息
		SharedPreferences sharedPreferences = getSharedPreferences(
				"userinfo", MODE_PRIVATE);
		// Restores login only when isMemory is "yes"; a missing key reads as "no". A missing id
		// reads as 0 and missing strings as null. Because this runs on every resume, it rewrites
		// the MyApplication fields each time.
		String isMemory = sharedPreferences.getString("isMemory", "no");
		if (isMemory.equals("yes")) {
			String userName = sharedPreferences.getString("username", null);
			String nickName = sharedPreferences.getString("name", null);
			String phone = sharedPreferences.getString("tel", null);
			int id = sharedPreferences.getInt("id", 0);
			MyApplication.userName = userName;
			MyApplication.userTel = phone;
			MyApplication.password = sharedPreferences.getString("password", null);
			MyApplication.nickName = nickName;
			MyApplication.userId = id;
			MyApplication.isLogin = true;
		}
		
		// Builds <external storage>/phonefix/image with the platform separator; mkdirs also
		// creates any missing parent folders, and its return value is ignored.
		File file = new File(Environment.getExternalStorageDirectory() + System.getProperty("file.separator") + "phonefix" + System.getProperty("file.separator") + "image");
		if (!file.exists()) {
			file.mkdirs();
		}
		
		// 只注册一次，至onDestroy注销（在后台时也要收到下单完成的广播）
		if (receiver == null) {
			// Only broadcasts whose action is exactly BASE_URL + "appa/" reach
			// AppBroadcastReceiver, which is given this activity.
			IntentFilter filter = new IntentFilter();
			filter.addAction(ApiUrls.BASE_URL + "appa/");
			receiver = new AppBroadcastReceiver(this);
			registerReceiver(receiver, filter);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: a press at time t shows the hint and stores t. A second press at t+1500 ms
		// (within 2000) exits the app, while one at t+2500 shows the hint again. Returning true
		// consumes the key, so the default back handling never finishes this activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {  
            if ((System.currentTimeMillis() - lastBackPress) > 2000) {  
               ToastUtils.showToast(this, "再按一次退出程序");
                lastBackPress = System.currentTimeMillis(); // 更新lastBack  
            } else {  
                // 退出程序  
                ActivityStack.getInstance().exitApp(context);  
            }  
            return true;  
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	private void switchTab(int position)
	{
		// currentTab is set before hideFragments, so a fragment for the target tab is hidden (then
		// shown below) while any other is removed. For example, going from 0 to 1 removes
		// homeFragment and adds a new MessageFragment.
		currentTab = position;
		resetTabs();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		hideFragments(transaction);	
		
		switch(position)
		{
			// In each case, all four tab backgrounds are set again and only the chosen tab gets
			// common_bg; resetTabs has already reset the text colors and icons.
			case 0:
				homeIcon.setImageResource(R.drawable.main_11);
				homeLabel.setTextColor(Color.parseColor("#ffffff"));
				homeTab.setBackgroundColor(getResources().getColor(R.color.common_bg));
				newsTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				serviceTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				mineTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				// A null field means the fragment was removed or never made, so a new one is built
				// with this context and added; otherwise the hidden one is shown.
				if (homeFragment == null) {
					homeFragment = new HomeFragment(context);
					transaction.add(R.id.inner_frame, homeFragment);
				} else {
					transaction.show(homeFragment);
				}
					// The stored index lets initViews reopen this tab on resume; clearing the
					// other fields makes those tabs build fresh fragments next time.
					MyApplication.currentTab=0;
					messageFragment=null;
					mineFragment=null;
					serviceFragment=null;
				break;
			case 1:
				newsIcon.setImageResource(R.drawable.main_12);
				newsLabel.setTextColor(Color.parseColor("#ffffff"));
				newsTab.setBackgroundColor(getResources().getColor(R.color.common_bg));
				homeTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				serviceTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				mineTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				if (messageFragment == null) {
					messageFragment = new MessageFragment(context);
					transaction.add(R.id.inner_frame, messageFragment);
				} else {
					transaction.show(messageFragment);
				}
				MyApplication.currentTab=1;
				homeFragment=null;
				mineFragment=null;
				serviceFragment=null;
				
				// If pendingAction holds text, the message list refreshes once and the text is
				// cleared, so later switches to this tab do not refresh again.
				if (!TextUtils.isEmpty(pendingAction)) {
					messageFragment.refreshData();
					pendingAction = "";
				}
				break;
			case 2:
				// Index 2 pairs the third tab's views (serviceIcon, serviceLabel) with
				// mineFragment.
				serviceIcon.setImageResource(R.drawable.main_13);
				serviceLabel.setTextColor(Color.parseColor("#ffffff"));
				serviceTab.setBackgroundColor(getResources().getColor(R.color.common_bg));
				newsTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				homeTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				mineTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				if (mineFragment == null) {
					mineFragment = new MineFragment(context);
					transaction.add(R.id.inner_frame, mineFragment);
				} else {
					transaction.show(mineFragment);
				}
				MyApplication.currentTab=2;
				homeFragment=null;
				messageFragment=null;
				serviceFragment=null;
				break;
			case 3:
				// Index 3 pairs the fourth tab's views (mineIcon, mineLabel) with serviceFragment.
				mineIcon.setImageResource(R.drawable.main_14);
				mineLabel.setTextColor(Color.parseColor("#ffffff"));
				mineTab.setBackgroundColor(getResources().getColor(R.color.common_bg));
				newsTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				serviceTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				homeTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
				if (serviceFragment == null) {
					serviceFragment = new ServiceFragment(context);
					transaction.add(R.id.inner_frame, serviceFragment);
				} else {
					transaction.show(serviceFragment);
				}
				MyApplication.currentTab=3;
				homeFragment=null;
				messageFragment=null;
				mineFragment=null;
				break;
		}
		// Allows the commit even after the activity's state has been saved, at the cost of that
		// transaction's state possibly being lost.
		transaction.commitAllowingStateLoss();
		
	}
	
	
	private void resetTabs() {
		// Every tab returns to the unselected look (this blue text, the plain icon and tab_bg)
		// before switchTab highlights one tab.
		int color = Color.parseColor("#0072C2");
		homeLabel.setTextColor(color);
		newsLabel.setTextColor(color);
		serviceLabel.setTextColor(color);
		mineLabel.setTextColor(color);
		
		homeIcon.setImageResource(R.drawable.main_01);
		newsIcon.setImageResource(R.drawable.main_02);
		serviceIcon.setImageResource(R.drawable.main_03);
		mineIcon.setImageResource(R.drawable.main_04);
		
		homeTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
		newsTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
		serviceTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
		mineTab.setBackgroundColor(getResources().getColor(R.color.tab_bg));
		
	}
	
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		// 切换到别的标签时，旧标签的页面被丢弃，从FragmentManager中移除
		if (homeFragment != null) {
			// The same pattern applies to all four fields: the fragment of the tab in currentTab
			// is hidden, and any other non-null fragment is removed.
			if (currentTab == 0) transaction.hide(homeFragment); else transaction.remove(homeFragment);
		}
		if (messageFragment != null) {
			if (currentTab == 1) transaction.hide(messageFragment); else transaction.remove(messageFragment);
		}
		if (mineFragment != null) {
			if (currentTab == 2) transaction.hide(mineFragment); else transaction.remove(mineFragment);
		}
		if (serviceFragment != null) {
			if (currentTab == 3) transaction.hide(serviceFragment); else transaction.remove(serviceFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_01:
			switchTab(0);
			break;
		case R.id.home_02:
			// The news tab needs a logged-in user; otherwise a login prompt opens, and both of its
			// buttons receive the builder along with this activity.
			if (MyApplication.isLogin) {
				switchTab(1);
			} else {
				DialogBuilder dialogBuilder = DialogBuilder.getInstance(HomeActivity.this);
				dialogStyle = DialogAnimation.Newspager;
				dialogBuilder.withTitle("您还没有登陆").withTitleColor("#FFFFFF")
						.withDividerColor("#11000000").withMessage("是否去登陆")
						.withMessageColor("#0072C2").withDialogColor("#88eeeeee").setCancelableOnTouchOutside(true).withDuration(700)
						.withEffect(dialogStyle).withButton1Text("取消")
						.withButton2Text("确定")
						.setCustomView(R.layout.custom_view, HomeActivity.this)
						.setButton1Click(new HomeLoginCancelListener(HomeActivity.this, dialogBuilder))
						.setButton2Click(new GoLoginListener(HomeActivity.this, dialogBuilder)).show();
			}
			break;
		case R.id.home_03:
			// home_03 passes index 2, which opens mineFragment in switchTab; home_04 passes 3,
			// which opens serviceFragment.
			switchTab(2);
			break;
		case R.id.home_04:
			switchTab(3);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		// initViews runs again on every resume: it re-finds the views, reapplies the stored tab
		// and reloads the saved login.
		initViews();
	}
	
	
	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver that initViews registered; since onCreate always calls
		// initViews, receiver is set by the time this runs.
		unregisterReceiver(receiver);
		super.onDestroy();
	}


	
	
}
