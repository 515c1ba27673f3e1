/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by type. initView
 * reads the company name from app metadata. initData then configures the WebView, loads the
 * bundled agreement page when type is 0 and the remote privacy page otherwise, and sets the
 * matching title. Page scripts can read the app name and company name through a small JavaScript
 * bridge.
 */
package com.mimevex.street.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimevex.street.R;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.ui.viewmodel.EmptyViewModel;
import com.mimevex.street.utils.AppInfoUtils;

public class WebActivity extends BaseActivity<EmptyViewModel> {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title)
    TextView title;
    /**
     * Filled from intent extras by the router injector; any value other than 0 shows the privacy
     * policy.
     */
    int type;//0 用户协议 1 隐私政策
    boolean isShowComfirm;
    private String company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }
    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // company must be set before initData runs, because both the JS bridge and the privacy URL
        // read it.
        company = AppInfoUtils.metadata("COMPANY");
        
    }

    @Override
    protected void initData() {
        initWebview();
        updateToolbarBackground();
        if (type == 0) {
            // A page bundled in the app's assets, so no network is needed for the agreement.
            webview.loadUrl("file:///android_asset/agreement.html");
            title.setText("用户协议");
        }else {
            title.setText("隐私政策");
            // The server page gets the app name and the company name as query parameters.
            String url = "http://www.privacy-host.example:8095/webapi/index/privacyPublic?appName="+AppInfoUtils.getAppName()+"&company="+company;
            webview.loadUrl(url);
        }
    }
    @Override
    protected void initViewModel() {
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
    void initWebview(){
        webview.setHorizontalScrollBarEnabled(false);// 关闭滚动条(横向)
        webview.setVerticalScrollBarEnabled(false);// 关闭滚动条(纵向)
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page JavaScript calls getAppName and getCompanyName through the global name
        // LocationObject.
        webview.addJavascriptInterface(new JsInterface(this,AppInfoUtils.getAppName(),company), "LocationObject");
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // A cached copy is used whenever one exists, even a stale one; the network is used only on
        // a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Every link opens in this same WebView rather than being passed to another app.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    public static class JsInterface {
        private Context mContext;
        private String appName;
        private String companyName;
        
        public JsInterface(Context pContext,String appName,String companyName) {
            mContext = pContext;
            this.appName = appName;
            this.companyName = companyName;
        }
        @JavascriptInterface
        public String getAppName() {
            return appName;
        }
        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }
    }
    
    
}
