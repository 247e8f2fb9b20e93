/*
 * Password-change screen with fields for the old password, the new password and its confirmation.
 * When the change button is clicked, changePassword checks that each field is non-empty and that
 * the two new entries match, in that order, and each failed check shows one toast and stops. Only
 * when all checks pass is a User sent to ApiClient.modifyPassword. A new ApiClient and User are
 * made on every click, and ModifyPwdResultCallback is registered on that ApiClient just before the
 * request.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.bean.User;
import com.belrivel.phonerepairkt.util.ToastUtils;

/**
 * 修改密码界面
 */
@SuppressLint("NewApi")
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RelativeLayout backLayout;
    private ImageView titleMainImage, shareImage;
    private TextView titleNameText;

    private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    private TextView changeButton;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_modifypwd);
	context = this;
	initViews();
	initData();
	initListeners();
	initExtra();
    }

    private void initViews() {
	backLayout = (RelativeLayout) findViewById(R.id.rl_back);
	titleMainImage = (ImageView) findViewById(R.id.img_title_main);
	shareImage = (ImageView) findViewById(R.id.img_share_main);
	titleNameText = (TextView) findViewById(R.id.txt_title_name);

	backLayout.setVisibility(View.VISIBLE);
	titleMainImage.setVisibility(View.GONE);
	shareImage.setVisibility(View.GONE);
	titleNameText.setVisibility(View.VISIBLE);

	titleNameText.setText(R.string.tab_modifypwd);

	oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
	newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
	confirmPasswordEdit = (EditText) findViewById(R.id.et_sure_password);

	changeButton = (TextView) findViewById(R.id.tv_change_password);

    }

    /**
     * Empty hook, kept so that onCreate's init sequence matches the other screens.
     */
    private void initData() {
    }

    private void initListeners() {
	backLayout.setOnClickListener(this);
	changeButton.setOnClickListener(this);
    }

    private void initExtra() {
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rl_back:
	    finish();
	    break;
	// 修改密码
	case R.id.tv_change_password:
	    changePassword();
	    break;

	default:
	    break;
	}
    }

    /** 更改密码 */
    private void changePassword() {
	// Fresh objects on every click, so no state from an earlier attempt carries over.
	ApiClient api = new ApiClient(this);
	user = new User();
	// 判断旧密码是否为空
	if (!TextUtils.isEmpty(oldPasswordEdit.getText().toString().trim())) {
	    user.setMobile(oldPasswordEdit.getText().toString().trim());
	    // 判断新密码是否为空
	    if (!TextUtils.isEmpty(newPasswordEdit.getText().toString()
		    .trim())) {
		user.setPassword(newPasswordEdit.getText().toString().trim());
		// 判断确认密码是否为空
		if (!TextUtils.isEmpty(confirmPasswordEdit.getText().toString()
			.trim())) {
		    // Overwrites the password set from the new-password field; since the request is sent
		    // only when both entries match, the value is the same either way.
		    user.setPassword(confirmPasswordEdit.getText().toString()
			    .trim());
		    // 判断两次输入的密码是否一致
		    if (newPasswordEdit.getText().toString().trim()
			    .equals(confirmPasswordEdit.getText().toString()
				    .trim())) {
			// The callback is set before modifyPassword so the response has a receiver.
			api.setModifyPwdCallback(new ModifyPwdResultCallback(this));
			api.modifyPassword(user);
		    } else {
			// Toasts use the application context, not this activity.
			ToastUtils.showToastWithDuration(getApplicationContext(), "两次密码不一致", Toast.LENGTH_SHORT);
		    }
		} else {
		    ToastUtils.showToastWithDuration(getApplicationContext(), "确认密码不能为空", Toast.LENGTH_SHORT);
		}
	    } else {
		ToastUtils.showToastWithDuration(getApplicationContext(), "新密码不能为空", Toast.LENGTH_SHORT);
	    }
	} else {
	    ToastUtils.showToastWithDuration(getApplicationContext(), "旧密码不能为空", Toast.LENGTH_SHORT);
	}
    }
}
