/*
 * Screen that loads one URL in a WebView, titled with the title it was started with or, when that
 * is empty, with the page's own title. Back steps through the page history before closing the
 * screen.
 */
package com.android.quzhu.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.quzhu.user.R;
import com.lib.common.base.BaseActivity;

/**
 * 网页：协议、活动、资讯、合同等 H5 页面
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private String title;
    private String url;

    public static void show(Activity activity, String url) {
        // An empty title makes the page title show instead.
        show(activity, "", url);
    }

    public static void show(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match those read in getExtras.
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        title = extras.getString("title");
        url = extras.getString("url");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing title extra leaves null, shown as empty text.
        setTitleName(title == null ? "" : title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                //未传标题时使用网页标题
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    setTitleName(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        // With no url the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history; otherwise the screen handles it
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // webView is only assigned in initView, so it is null if the screen is destroyed before
        // that ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
