package com.mimevex.street.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.mimevex.street.APPConfig;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.ui.activity.setting.PayActivity;
import com.mimevex.street.ui.viewmodel.BaiduStreetModel;
import com.mimevex.street.utils.AppInfoUtils;
import com.mimevex.street.utils.LogUtils;
import com.mimevex.street.utils.SPUtils;
import com.mimevex.street.utils.StreetUtils;
import com.mimevex.street.utils.ToastUtils;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduSreetActivity extends BaseActivity<BaiduStreetModel> {
    /**
     * Message code for the element-hiding loop; code 1 is the one that opens the payment screen.
     */
    private static final int EVENT_HIDE_LOGO = -1;
    @BindView(R.id.webview)
    LinearLayout webview;
    @BindView(R.id.iv_back)
    ImageView back;

    private double latitude;
    private double longitude;
    private AgentWeb mAgentWeb;
    /**
     * Replaced in initData by the Intent extra, which may be null; in this class it is only
     * logged.
     */
    private String uid = "";
    private String company;

    /**
     * The Handler is created with the activity, so it runs on the main thread, which the WebView
     * calls in hideVRLogo need.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                startActivityForResult(new Intent(BaiduSreetActivity.this, PayActivity.class), 200);
            } else {
                // The message being handled is already off the queue, so this check passes and a
                // new one is queued. The hiding therefore repeats every 50 ms until onDestroy
                // clears the queue, which also covers elements the page renders late.
                if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                    mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
                }
                hideVRLogo();
            }
            // Returning false lets the Handler's own handleMessage run as well, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    @Override
    protected void initView(Bundle savedInstanceState) {
        company = AppInfoUtils.metadata("COMPANY");
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, so the query is built for the point 0,0 rather than failing.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        uid = getIntent().getStringExtra("uid");
        LogUtils.d(latitude + "," + longitude + "," + uid);
        Map<String, Double> map = StreetUtils.convertLL2MC(longitude, latitude);
        // intValue truncates, so an x of 12958160.97 becomes 12958160 in the query; a missing "x"
        // or "y" key would throw here.
        int x = map.get("x").intValue();
        int y = map.get("y").intValue();
        String format = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        LogUtils.d("street=" + format);
        // The reply comes back later through baiduStreetLiveData, which is observed in
        // initViewModel.
        viewModel.getBaiduStreet(format);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The trial message is sent only for toll builds where the user is not VIP; onDestroy
        // removes it if the user leaves first.
        if (APPConfig.isToll() && !APPConfig.isVip()) {
            // The toast reads "free trial in progress".
            ToastUtils.showToast("免费体验中");
            mHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    protected void initViewModel() {
        // Each value emitted builds a new WebView through initWebview; the observer stops when the
        // activity is destroyed.
        viewModel.baiduStreetLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String baiduStreetId = getBaiduStreetId(s);
                // An empty ID means the reply held no panorama; the toast reads "no street view
                // for this location" and the activity closes.
                if (TextUtils.isEmpty(baiduStreetId)) {
                    ToastUtils.showToast("地点暂无街景");
                    finish();
                    return;
                }
                // The page URL ends with the panorama ID and is kept in the url field so the
                // redirect handling can reload it.
                url = "https://map.baidu.com/mobile/webapp/index/streetview/" +
                        "ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=" + baiduStreetId;
                initWebview();
            }
        });
    }

    /**
     * Reads content[0].ID from the JSON reply, so {"content":[{"ID":"abc"}]} gives "abc". A
     * missing or empty content array, a non-object first entry or a missing ID all give "",
     * because optString returns "" when the key is absent.
     */
    private String getBaiduStreetId(String s) {
        try {
            JSONObject target = new JSONObject(s);
            JSONArray content = target.optJSONArray("content");
            if (content != null && content.length() > 0) {
                JSONObject jsonObject = content.optJSONObject(0);
                if (jsonObject != null) {
                    return jsonObject.optString("ID");
                }
            }
        } catch (JSONException e) {
            // malformed response: treated as no street view
        }
        return "";
    }

    String url;

    void initWebview() {
        // The WebView fills the webview container, and the page loads as soon as go(url) runs.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Starts the 50 ms hiding loop on each page start; the hasMessages check
                        // keeps a second loop from running alongside it.
                        if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                            mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String targetUrl = request.getUrl().toString();
                        if (TextUtils.isEmpty(targetUrl)) {
                            return true;
                        }
                        // interceptUrl also returns true for null, but an empty string has already
                        // returned above.
                        if (interceptUrl(targetUrl)) {
                            return true;
                        }
                        // This one redirect always reloads the street-view page instead of opening
                        // the map app.
                        if (targetUrl.startsWith("baidumap://map?src=webapp.default.all.callnaopen_UCBrowser")) {
                            mAgentWeb.getUrlLoader().loadUrl(url);
                            return true;
                        }
                        if (targetUrl.startsWith("baidumap://")) {
                            boolean isFirst = (boolean) SPUtils.getParam("isFirstLoad", true);
                            if (isFirst) {
                                mAgentWeb.getUrlLoader().loadUrl(url);
                                SPUtils.setParam("isFirstLoad", false);
                            }
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        // Only URLs that contain that host, and are not localhost or asset URLs,
                        // are fetched here; the rest go through the default handling.
                        if (!url.startsWith("http://localhost") &&
                                !url.startsWith("file:///android_asset") &&
                                url.contains("resource-host.example")) {
                            HttpURLConnection con = null;
                            try {
                                URL target = new URL(url);
                                con = (HttpURLConnection) target.openConnection();
                                // Only the connect time is capped at five seconds; reading has no
                                // timeout.
                                con.setConnectTimeout(5 * 1000);
                                con.setRequestMethod("GET");
                                int code = con.getResponseCode();
                                // Any status other than 200 falls through to disconnect and null,
                                // and null makes the WebView load the resource itself.
                                if (code == HttpURLConnection.HTTP_OK) {
                                    InputStream inputStream = con.getInputStream();
                                    String contentType = con.getHeaderField("Content-Type");
                                    // The header is tried in two letter cases before the type is
                                    // guessed from the stream, which can still leave it null.
                                    if (TextUtils.isEmpty(contentType))
                                        contentType = con.getHeaderField("content-type");
                                    if (TextUtils.isEmpty(contentType))
                                        contentType = URLConnection.guessContentTypeFromStream(inputStream);
                                    Map<String, String> headers = new HashMap<>();
                                    headers.put("Access-Control-Allow-Origin", "*");
                                    headers.put("Access-Control-Allow-Headers", "X-Requested-With");
                                    headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                                    headers.put("Access-Control-Allow-Credentials", "true");
                                    // The connection stays open on this path because the WebView
                                    // still reads the stream. The added CORS headers let the
                                    // page's scripts read the response, and "UTF-8" is passed
                                    // whatever the content type is.
                                    return new WebResourceResponse(contentType, "UTF-8", HttpURLConnection.HTTP_OK, "ok", headers, inputStream);
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (ProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Reached only when the fetch failed or the status was not 200.
                            if (con != null) con.disconnect();
                            return null;
                        }
                        return super.shouldInterceptRequest(view, request);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        // Reads the WebSettings of the WebView that AgentWeb built and adjusts
                        // them.
                        WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true);
                        webSettings.setBlockNetworkImage(false);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true);
                        // LOAD_NO_CACHE sends each request to the network instead of the HTTP
                        // cache.
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        // The page sees an iPhone browser user agent rather than the device's own.
                        webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 14_5 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 MicroMessenger/8.0.6(0x1800062e) NetType/WIFI Language/zh_CN");
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        // Hides elements once right away; the handler loop then keeps them hidden as the page
        // changes.
        hideVRLogo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and any result: the activity stays open only if the user is
        // VIP by now, for example after paying in PayActivity.
        if (APPConfig.isToll() && !APPConfig.isVip()) {
            finish();
        }
    }


    private boolean interceptUrl(String url) {
        if (null == url) {
            return true;
        }
        List<String> list = new ArrayList<>();
        list.add("https://map.baidu.com/zt/client/index");
        list.add("http://map.baidu.com/zt/client/index");
        list.add("https://itunes.apple.com/cn/app/");
        list.add("http://itunes.apple.com/cn/app/");
        list.add("https://scenes.map.baidu.com/static/h5-project/map-unauth");
        list.add("https://clientmap.baidu.com/map/");
        list.add("http://clientmap.baidu.com/map/");
        list.add("itms-appss://apps.apple.com/cn/app/");
        for (String interceptUrl : list) {
            if (url.contains(interceptUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs mAgentWeb, which initWebview creates. Each javascript: URL defines a function and then
     * calls it, and a failed lookup only throws inside the page, so running this before the
     * elements exist does no harm.
     */
    private void hideVRLogo() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideLogo() {var adDiv = document.getElementsByClassName('pano-logo inner');adDiv[0].style.display='none'}hideLogo()");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideLogo() {var adDiv = document.getElementsByClassName('pano-logo street');adDiv[0].style.display='none'}hideLogo()");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideLogo() {var adDiv = document.getElementsByClassName('pano-logo street up');adDiv[0].style.display='none'}hideLogo()");
        // Defines hideLogo without calling it; the next line makes the call through the URL
        // loader.
        mAgentWeb.getUrlLoader().loadUrl("javascript:function hideLogo() {var btnRight = document.getElementsByClassName('pano-logo');btnRight[0].style.display='none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
        // 隐藏百度的提示框
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" + "function hideBaiduTop(){document.getElementById('streetview-widget-weixincallna').style.display='none';}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideBaiduTop()");

        hideAd();
        hideBottom();
        hideLogo();
        hideTop();
        hideRight();
    }

    /**
     * hideAd, hideBottom, hideLogo and hideRight each hide only the first element with their class
     * name; hideTop loops over every match.
     */
    private void hideAd() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');adDiv[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideAd()");
    }

    private void hideBottom() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideBottom() {var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');btnRight[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideBottom()");
    }

    private void hideLogo() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideLogo() {var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');btnRight[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideLogo()");
    }

    private void hideRight() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideRight() {var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');btnRight[0].style.display = 'none'}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideRight()");
    }

    private void hideTop() {
        // Hides every element with this class, not just the first one.
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideTop() {var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hideTop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAgentWeb stays null if the reply never had a panorama ID, so the check is needed.
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
        }
        if (null != mHandler) {
            mHandler.removeMessages(1);
            // Passing null removes every callback and message, which ends the 50 ms loop and any
            // pending trial message.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_baidu;
    }


    public static class JsInterface {
        private Context mContext;
        private String appName;
        private String companyName;

        public JsInterface(Context context, String appName, String companyName) {
            mContext = context;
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
