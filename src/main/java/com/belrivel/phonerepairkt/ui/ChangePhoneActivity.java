/*
 * Moves the account to a new phone number. Requesting a captcha first checks the number, then
 * sends it through a Volley-backed NetworkRequest whose reply goes to CaptchaRequestCallback.
 * Submitting checks the password, the number and the captcha locally, then calls
 * ApiClient.changeBindMobile, whose reply goes to ChangeBindMobileCallback set in bindListeners.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.PhoneValidator;
import com.belrivel.phonerepairkt.dao.impl.UserInfoDao;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.NetworkRequest;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.util.HashMap;

/**
 * 修改手机号页
 *
 */

@SuppressLint("NewApi")
public class ChangePhoneActivity extends BaseActivity implements OnClickListener {
    private ImageView titleImage;
    private ImageView shareImage;
    private TextView titleText;
    private RelativeLayout backLayout;

    private ApiClient api;

    private EditText passwordEdit;
    EditText mobileEdit;
    private EditText captchaEdit;
    TextView captchaButton;
    private TextView doneButton;

    /**
     * Built with 60 * 1000 = 60,000 ms in total and a tick every 1,000 ms, so 60 ticks; it is
     * given this activity.
     */
    CaptchaCountDownTimer captchaTimer;
    /**
     * One Volley queue per activity, shared by every NetworkRequest this screen makes.
     */
    private com.android.volley.RequestQueue requestQueue;
    UserInfoDao userDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initViews();
        bindListeners();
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
        titleText.setText("修改绑定手机号");
        passwordEdit = (EditText) findViewById(R.id.user_password);
        mobileEdit = (EditText) findViewById(R.id.user_mobile);
        captchaEdit = (EditText) findViewById(R.id.captcha);
        captchaButton = (TextView) findViewById(R.id.tv_get_captcha);
        doneButton = (TextView) findViewById(R.id.tv_done);

        // api, the timer, the queue and userDao are all created here, so initViews must run before
        // bindListeners sets api's callback.
        api = new ApiClient(this);
        captchaTimer = new CaptchaCountDownTimer(this, 60 * 1000, 1000);
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        userDao = new UserInfoDao(this);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        api.setCallback(new ChangeBindMobileCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_done:
                submitChange();
                break;
            case R.id.tv_get_captcha:
                // The number is checked before any request is sent; empty and malformed numbers
                // get different toasts.
                String mobile = mobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(this, "请输入手机号");
                } else if (!PhoneValidator.isValidPhone(mobile)) {
                    ToastUtils.showToastWithDuration(this, "手机号格式不正确", Toast.LENGTH_SHORT);
                } else {
                    requestCaptcha(mobile);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void requestCaptcha(String mobile) {
        String url = ApiUrls.bindSmsCodeUrl(mobile);
        // The callback is attached right after the request object is built and is given this
        // activity.
        NetworkRequest request = new NetworkRequest(this, url, true, requestQueue);
        request.setCallback(new CaptchaRequestCallback(this));
    }

    private void submitChange() {
        String newPhone = mobileEdit.getText().toString().trim();
        String captcha = captchaEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // The password must pass the format check and then equal MyApplication.password, the copy
        // held in memory, before the number and captcha are looked at; only the first failing
        // check shows a toast.
        if (!PhoneValidator.isValidPassword(password)) {
            ToastUtils.showToastWithDuration(this, "密码为6-16位数字密码组合", Toast.LENGTH_SHORT);
        } else if (!password.equals(MyApplication.password)) {
            ToastUtils.showToastWithDuration(this, "密码不正确", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.showToast(this, "请输入手机号");
        } else if (!PhoneValidator.isValidPhone(newPhone)) {
            ToastUtils.showToastWithDuration(this, "手机号格式不正确", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showToast(this, "请输验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "请输入密码");
        } else {
            // 验证码由服务器核对
            api.changeBindMobile(password, MyApplication.userId + "", newPhone, captcha);
        }
    }

    private void postChange(HashMap<String, String> params) {
        String url = ApiUrls.BASE_URL + "appa/wansan_zl.php";
        NetworkRequest request = new NetworkRequest(this, url, false, requestQueue, params);
        request.setCallback(new ChangePhoneCallback(this));
    }
}
