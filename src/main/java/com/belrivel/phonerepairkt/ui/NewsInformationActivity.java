/*
 * Shows a news detail page, or an experience-centre page, inside a WebView. onCreate builds the
 * title bar and configures the WebView and a progress dialog. loadContent then picks the URL from
 * the Intent: type "pingce" loads the "uri" extra directly, and any other type builds a detail URL
 * from the numeric "id" extra through ApiUrls. The back area finishes the activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;

/**
 * 资讯详情界面
 */
@SuppressLint("NewApi")
public class NewsInformationActivity extends BaseActivity implements
        View.OnClickListener {
    private WebView webView;
    private RelativeLayout backLayout;
    private ImageView titleImage;
    private ImageView shareImage;
    private TextView titleText;
    private ProgressDialog progressDialog;
    private Context context;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_protocal);
        context = this;
        initViews();
        loadContent();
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
        titleText.setText("资讯详情");
        webView = (WebView) findViewById(R.id.wv_content);
        // JavaScript, DOM storage and database storage are turned on so page scripts that need
        // them can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available, but no on-screen zoom buttons are drawn.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Overview mode combined with a wide viewport scales wide pages down to fit the screen
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links open inside this WebView rather than handing off to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("正在加载，请稍候！");
        progressDialog.setCancelable(true);
    }

    private void loadContent() {
        String type = getIntent().getStringExtra("type");
        String url = null;
        // The match is exact and case-sensitive; a null or empty type takes the news branch.
        if (!TextUtils.isEmpty(type) && type.equals("pingce")) {
            // The title becomes the experience-centre label only on this branch; news pages keep
            // "资讯详情".
            titleText.setText(R.string.tab_tiyancenter);
            url = getIntent().getStringExtra("uri");
            webView.loadUrl(url);
        } else {
            String id = getIntent().getStringExtra("id");// 资讯id
            // A news launch must carry a numeric "id" extra, because Integer.parseInt throws
            // NumberFormatException on a missing or non-numeric value.
            url = ApiUrls.newsDetailUrl(Integer.parseInt(id));
            webView.loadUrl(url);
        }

    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
    }

    private void initExtras() {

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
