/*
 * Shows a form for the signed-in user's name, QQ, email, birthday, phone and sex. It fills the
 * form from the first locally stored user record when that record's id matches
 * MyApplication.userId, and otherwise asks the server through ApiClient, whose callback
 * loadUserInfo registers before the request goes out. Name and phone start from MyApplication
 * values, and the phone field is locked when a phone is already known. Submitting validates the
 * fields, copies them into one reused UserInfos and opens MyHobbiesInfoActivity for a result; any
 * result from that screen closes this one.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.PhoneValidator;
import com.belrivel.phonerepairkt.bean.UserInfos;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.dao.impl.UserInfoDao;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 用户信息界面
 */
@SuppressLint("NewApi")
public class MyUpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {
    EditText usernameEdit;// 姓名
    EditText qqEdit;// qq号码
    EditText emailEdit;// 邮箱
    TextView birthdayText;// 出生日期
    EditText phoneEdit;// 手机号码
    RadioGroup sexGroup;// 性别
    List<Map<String, String>> dataList;
    private Context context;
    private TextView nextButton;
    private TextView captchaText;
    private RelativeLayout backLayout;
    private ImageView titleImage;
    private ImageView shareImage;
    private TextView titleText;
    private LinearLayout birthdayLayout;
    private RadioButton womanRadio;
    private RadioButton manRadio;
    private ApiClient api;
    /**
     * Created on the first submit and reused by later ones, so values written by an earlier
     * attempt stay in it until they are overwritten.
     */
    UserInfos userInfos;
    /**
     * Never assigned by this class's own methods; null or empty is submitted as an empty string.
     */
    String sexValue;
    private UserInfoDao userInfoDao;
    // 出生日期
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private SimpleDateFormat dateFormat;
    /**
     * Description 日期设置监听器.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new UserInfoDateSetListener(
            MyUpdateUserInfoActivity.this);

    /**
     * Passed to startActivityForResult, but onActivityResult does not check the request code.
     */
    private static int REQUEST_CODE_HOBBIES = 100;
    private static int requestCodeCaptcha = 11;
    private static int requestCodeSpare = 12;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateuserinfo);
        context = this;
        // initViews must run before loadUserInfo and the server request below, because it creates
        // api; reordering these calls would hit a null api.
        initViews();
        loadUserInfo();
        bindListeners();
        initExtras();

        // The DAO is created only here and only once per activity instance.
        if (userInfoDao == null) {
            userInfoDao = new UserInfoDao(context);
        }
        List<UserInfos> list = userInfoDao.findAll();
        // Only the first stored row is checked, and it is used only if it belongs to the current
        // user; a row left by another account falls through to the server request.
        if (list.size() > 0 && list.get(0).getU_id() == MyApplication.userId) {

            usernameEdit.setText(list.get(0).getUsername());
            qqEdit.setText(list.get(0).getQq());
            emailEdit.setText(list.get(0).getEmail());

            birthdayText.setText(list.get(0).getBirthday());
            phoneEdit.setText(list.get(0).getPhone());
            // Sex is stored as "男" or "女"; any other value, or null, leaves both radio buttons
            // unchecked.
            if("男".equals(list.get(0).getSex())){
                sexGroup.check(R.id.rb_man);
            }else if("女".equals(list.get(0).getSex())){
                sexGroup.check(R.id.rb_woman);
            }

        } else {
            // 访问服务器获得信息

            api.requestUserInfoById(MyApplication.userId);
        }
    }

    /**
     * 初始化控件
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
        titleText.setText(R.string.tab_wszl);
        dataList = new ArrayList<>();
        api = new ApiClient(context);
        nextButton = (TextView) findViewById(R.id.userinfo_next_btn);

        usernameEdit = (EditText) findViewById(R.id.et_username);
        qqEdit = (EditText) findViewById(R.id.et_qq);
        emailEdit = (EditText) findViewById(R.id.et_email);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
        birthdayLayout = (LinearLayout) findViewById(R.id.h_s_l4);
        womanRadio = (RadioButton) findViewById(R.id.rb_woman);
        manRadio = (RadioButton) findViewById(R.id.rb_man);
        captchaText = (TextView) findViewById(R.id.tv_get_captcha);

        // These defaults come from app-wide state, and onCreate overwrites them when a matching
        // local record exists.
        usernameEdit.setText(MyApplication.userName);
        phoneEdit.setText(MyApplication.userTel);
        // A known phone number cannot be edited here; the captcha text opens ChangePhoneActivity
        // instead.
        if (!TextUtils.isEmpty(MyApplication.userTel)) {
            phoneEdit.setEnabled(false);
        } else {
            phoneEdit.setEnabled(true);
        }

    }

    /**
     * 读取用户数据
     */
    private void loadUserInfo() {
        api.setUserInfoCallback(new UserInfoLoadCallback(this));

    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        captchaText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(
                this));
        birthdayLayout.setOnClickListener(this);
    }

    private void initExtras() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.h_s_l4:
                // Calendar.MONTH is zero-based, which is the month form DatePickerDialog expects,
                // so January is passed as 0.
                DatePickerDialog dialog = new DatePickerDialog(
                        MyUpdateUserInfoActivity.this, dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.tv_get_captcha:
                Intent intent = new Intent(MyUpdateUserInfoActivity.this, ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.userinfo_next_btn:// 下一步
                try {
                    submitUserInfo();

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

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
     * Checks run in a fixed order: name, then email if given, then phone. The first failure shows
     * a toast and stops, so nothing is sent. For example, an empty name toasts "请输入姓名" and leaves
     * userInfos untouched. QQ and birthday are copied without any check, and empty optional fields
     * are stored as empty strings.
     */
    private void submitUserInfo() throws UnsupportedEncodingException {
        if (userInfos == null) {
            userInfos = new UserInfos();
        }
        String name = usernameEdit.getText().toString().trim();
        String qq = qqEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String birthday = birthdayText.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastWithDuration(context, "请输入姓名", Toast.LENGTH_SHORT);
        } else if (!PhoneValidator.isValidNickname(name)) {
            ToastUtils.showToastWithDuration(this, "正确的昵称格式为2-12位数字英文汉字，不能有空格",
                    Toast.LENGTH_SHORT);
        } else {
            // Name and QQ are written before the email and phone checks, so a later failure still
            // leaves them set on the reused object.
            userInfos.setUsername(name);
            if (TextUtils.isEmpty(qq)) {
                userInfos.setQq("");
            } else {
                userInfos.setQq(qq);
            }
            if (TextUtils.isEmpty(email)) {
                userInfos.setEmail("");
            } else {
                if (!PhoneValidator.isValidEmail(email)) {
                    ToastUtils.showToastWithDuration(MyUpdateUserInfoActivity.this,
                            "邮箱格式不正确", Toast.LENGTH_SHORT);
                    // An invalid email returns before phone and sex are set, but name and QQ have
                    // already been stored.
                    return;
                } else {
                    userInfos.setEmail(email);
                }
            }
            if (TextUtils.isEmpty(birthday)) {
                userInfos.setBirthday("");
            } else {
                userInfos.setBirthday(birthday);
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToastWithDuration(context, "请输入手机号", Toast.LENGTH_SHORT);
            } else if (!PhoneValidator.isValidPhone(phone)) {
                ToastUtils.showToastWithDuration(MyUpdateUserInfoActivity.this, "手机号格式不正确",
                        Toast.LENGTH_SHORT);
            } else {
                userInfos.setPhone(phone);
                // sexValue is read only here, at submit time, so whatever it holds at that moment
                // is what gets sent.
                if (TextUtils.isEmpty(sexValue)) {
                    userInfos.setSex("");
                } else {
                    userInfos.setSex(sexValue);
                }
                // The whole UserInfos goes to the next screen as a Serializable under the key
                // "userinfos".
                Intent intent = new Intent(context,MyHobbiesInfoActivity.class);
                Bundle bundle = new Bundle();
                if (userInfos != null) {
                    bundle.putSerializable("userinfos", userInfos);
                } else {
                    bundle.putSerializable("userinfos", userInfos);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_HOBBIES);

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    /**
     * Formats calendar as year-month-day in the default locale, so 5 March 1990 becomes
     * 1990-03-05, then sets the text to black; a new formatter is built on each call.
     */
    final void showBirthday() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        birthdayText.setText(dateFormat.format(calendar.getTime()));
        birthdayText.setTextColor(Color.parseColor("#000000"));
    }

}
