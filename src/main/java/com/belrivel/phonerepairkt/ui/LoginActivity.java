/*
 * Login screen: fills in a saved mobile number and password from UserPrefs, then checks the typed
 * values and hands a User to ApiClient, which reports to LoginResultCallback. QQ login goes
 * through QQLogin.tencent with qqLoginHelper as listener, WeChat login starts WXEntryActivity, and
 * registration is opened for a result. Activity results are passed on to the Tencent instance made
 * in initViews.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.belrivel.phonerepairkt.app.UserPrefs;
import com.belrivel.phonerepairkt.bean.User;
import com.belrivel.phonerepairkt.util.QQLogin;
import com.belrivel.phonerepairkt.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout backLayout = null;// 左上角返回布局
	private ImageView titleMainImage, shareImage;// 右上方图片，分享图片
	private TextView titleText;// 标题
	private TextView registerText;// 右上角注册文字
    private EditText mobileInput,passwordInput;
    Context context;
    
    private TextView loginText;// 登陆按钮
    private TextView qqLoginText;
    private TextView weixinLoginText;
    private TextView findPasswordText;
    private LinearLayout loginLayout1,loginLayout2;
    User user;
    Set<String> accountSet = new HashSet<String>();
    private Tencent tencent;
    private QQLogin qqLoginHelper;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		initViews();
        loadSavedAccount();
		bindListeners();
		setupExtras();
	}

	private void initViews() {
		//标题栏
		this.backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		this.titleMainImage = (ImageView) findViewById(R.id.img_title_main);
		this.shareImage = (ImageView) findViewById(R.id.img_share_main);
		this.titleText = (TextView) findViewById(R.id.txt_title_name);
		this.registerText = (TextView) findViewById(R.id.register_txt);
		backLayout.setVisibility(View.VISIBLE);
		registerText.setVisibility(View.VISIBLE);
		titleMainImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.tab_login);
		//中间布局
        this.loginText = (TextView) findViewById(R.id.tv_login);
        this.qqLoginText = (TextView) findViewById(R.id.tv_login_qq);
        this.weixinLoginText = (TextView) findViewById(R.id.tv_login_weixin);
        this.mobileInput = (EditText) findViewById(R.id.user_mobile);
        this.passwordInput = (EditText) findViewById(R.id.user_password);
	    this.findPasswordText = (TextView) this.findViewById(R.id.tv_find_password);
        // Kept so onActivityResult can pass results to it; the QQ button itself calls
        // QQLogin.tencent.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        qqLoginHelper = new QQLogin(this);
        loginLayout1 = (LinearLayout) findViewById(R.id.login_s_l1);
        loginLayout2 = (LinearLayout) findViewById(R.id.login_s_l2);

    }
    
    /**
     * Fills both fields only when the saved username and password are both non-empty, so a partly
     * saved account fills nothing.
     */
    private void loadSavedAccount() {
        UserPrefs prefs = new UserPrefs(this);
        Map<String, Object> account = prefs.getAccount();
        String username = (String) account.get("username");
        String password = (String) account.get("password");
        if (!(TextUtils.isEmpty(username) || TextUtils.isEmpty(password))) {
            mobileInput.setText(username);
            passwordInput.setText(password);
        }
    }

	private void bindListeners() {
        this.backLayout.setOnClickListener(this);
        this.registerText.setOnClickListener(this);
        this.loginText.setOnClickListener(this);
        this.qqLoginText.setOnClickListener(this);
        this.weixinLoginText.setOnClickListener(this);
        this.findPasswordText.setOnClickListener(this);
	}

	private void setupExtras() {
	}

	@Override
	public void onClick(View v) {
	    // Ids that match no case do nothing.
	    final int id = v.getId();
        switch (id) {
            case R.id.tv_find_password:
                Intent i = new Intent(this,FindPwdActivity.class);
                startActivity(i);
                break;
            case R.id.tv_login:
                // 登陆功能
                login();
                break;
            case R.id.tv_login_qq:
                // The login call runs whether or not a session is already valid; the check only
                // prints a line.
                if (!QQLogin.tencent.isSessionValid()){
                    System.out.println("登qq啦");
                }
                QQLogin.tencent.login(this, "all", qqLoginHelper);
                break;
            case R.id.tv_login_weixin:
                Intent intent = new Intent(LoginActivity.this, WXEntryActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.register_txt:
                Intent registerIntent = new Intent(context, RegisterActivity.class);
                // Opened with request code 1111, but onActivityResult only passes the result to
                // the Tencent instance.
                startActivityForResult(registerIntent, 1111);
                break;
        }
	}
	
	/**
	 * A new ApiClient and User are made on each tap; the mobile number is checked before the
	 * password, so only one toast shows, and the request goes out only when both trimmed values
	 * are non-empty.
	 */
	private void login() {
		ApiClient api = new ApiClient(this);
		user = new User();
	  	//判断号码不能为空
		if (!TextUtils.isEmpty(mobileInput.getText().toString().trim())) {
			user.setMobile(mobileInput.getText().toString().trim());//获得用户的手机号
			//密码不能为空
			if (!TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
				user.setPassword(passwordInput.getText().toString().trim());
				api.setLoginCallback(new LoginResultCallback(this));
				api.login(user);
			} else {
				Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Changes the passed set in place and returns the same instance, so the caller's set and the
	 * result are one object.
	 */
	public Set<String> addToSet(Set<String> soFar, String toAdd) {
		soFar.add(toAdd);
		return soFar;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    tencent.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sets the shared MyApplication.resumed flag each time this screen comes to the front.
		MyApplication.resumed = true;
	}
	
}
