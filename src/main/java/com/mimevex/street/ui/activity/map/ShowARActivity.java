/*
 * Shows a web page full screen. initView sets up the WebView, the title from the name extra and
 * the back button, initData loads the url extra, and onDestroy destroys the WebView.
 * GoogleSreetActivity overrides only initData to load a different page.
 */
package com.mimevex.street.ui.activity.map;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mimevex.street.R;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.ui.viewmodel.EmptyViewModel;

/**
 * 全景页 extras url name
 */
public class ShowARActivity extends BaseActivity<EmptyViewModel> {

    /**
     * Protected so that subclasses can load their own page into the same configured view.
     */
    protected WebView webview;

    @Override
    protected int layoutId() {
        return R.layout.activity_show_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webview = findViewById(R.id.webview);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage are off by default in a WebView, so pages that need scripts
        // or web storage depend on these two settings.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode scales a page laid out wider than the screen
        // down to fit its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView to release its resources before the activity goes.
        webview.destroy();
        super.onDestroy();
    }
}
