/*
 * Screen for entering a bank card. It sets up the shared title bar with the card-entry title and
 * sends clicks on the back area and the next button to onClick, where a click on the back area
 * finishes the activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

/**
 * 添加银行卡界面
 */
@SuppressLint("NewApi")
public class MyBankcardActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RelativeLayout backLayout;
    private ImageView titleMainImage, shareImage;
    private TextView titleNameText, nextText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_mybankcard);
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

	titleNameText.setText(R.string.tab_srkh);

	// The next button is clickable, but its id has no case in onClick, so its clicks fall to the
	// default branch.
	nextText = (TextView) findViewById(R.id.tv_next);

    }

    private void initData() {
    }

    private void initListeners() {
	backLayout.setOnClickListener(this);
	nextText.setOnClickListener(this);
    }

    private void initExtra() {
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rl_back:
	    finish();
	    break;

	default:
	    break;
	}
    }

}
