/*
 * Provides a WebView that is preconfigured when it is built and that steers page navigation and
 * some resource loads. Each constructor hands a possibly replaced Context to the superclass and
 * then runs init. init enables JavaScript and DOM storage, fixes the cache mode and user agent,
 * swallows rapid repeated taps, and installs a WebViewClient. That client forwards page start and
 * finish to an optional onPageFinishListener and filters navigations through several checks in a
 * fixed order. It also fetches requests for one domain itself so that it can add cross-origin
 * headers to the responses.
 */
package com.mimevex.street.ui.customerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.mimevex.street.utils.SPUtils;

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

public class LollipopFixedWebView extends WebView {

    /**
     * May be null, and every callback checks it before use, so the view works without a listener.
     */
    private onPageFinishListener onPageFinishListener;

    public LollipopFixedWebView.onPageFinishListener getOnPageFinishListener() {
        return onPageFinishListener;
    }

    /**
     * Returns this, so the setter can be chained right after construction.
     */
    public LollipopFixedWebView setOnPageFinishListener(LollipopFixedWebView.onPageFinishListener onPageFinishListener) {
        this.onPageFinishListener = onPageFinishListener;
        return this;
    }

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyle, privateBrowsing);
        init();
    }


    /**
     * Only on API 21 and 22 does this return a configuration context built from an empty
     * Configuration. On every other version the caller's context is passed through unchanged.
     */
    public static Context getFixedContext(Context context) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? context.createConfigurationContext(new Configuration()) : context;
    }

    /**
     * Called last in every constructor, after the superclass has finished, so getSettings and the
     * listeners apply to a fully built view.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Cached copies are used whenever they exist, even stale ones, and the network is only
        // tried when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // A fixed user-agent string is sent, so pages see the same client whatever device the app
        // runs on.
        String userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110";
        settings.setUserAgentString(userAgent);

        setOnTouchListener(new OnTouchListener() {
            // Starts at 0, so the very first press is always far more than 300 ms after it and is
            // never swallowed.
            private long lastDownTime;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long downTime = System.currentTimeMillis();
                    long time = downTime - lastDownTime;
                    lastDownTime = downTime;
                    // 拦截 300ms 内的连续按下
                    if (time < 300) {
                        System.out.println("------ontouch intercept");
                        return true;
                    }
                }
                // Returning false leaves the event to the WebView's normal handling, including
                // every non-down event.
                return false;
            }
        });


        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onPageFinishListener != null) {
                    // Fires for every page that finishes loading, including reloads triggered by
                    // the checks below.
                    onPageFinishListener.onPageFinish(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageStart();
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlBack = request.getUrl().toString();
                if (TextUtils.isEmpty(urlBack)) {
                    return true;
                }
                // This exact prefix reloads the current page on every attempt instead of opening
                // the link.
                if (urlBack.startsWith("baidumap://map?src=webapp.default.all.callnaopen_UCBrowser")) {
                    reload();
                    return true;
                } else if (urlBack.startsWith("baidumap://")) {
                    // The flag is stored through SPUtils and so persists across launches. Only the
                    // first such link ever triggers a reload, and after that these links are
                    // silently dropped.
                    boolean firstGoBack = (boolean) SPUtils.getParam("isFirstLoad", true);

                    if (firstGoBack) {
                        reload();
                        SPUtils.setParam("isFirstLoad", false);
                    }
                    return true;
                }

                if (interceptUrl(request.getUrl().toString())) {
                    return true;
                }
                if (onPageFinishListener != null) {
                    // Gives the host the last say, and a true result blocks the navigation.
                    if (onPageFinishListener.onShouldOverride(request.getUrl().toString())) {
                        return true;
                    }
                }
                // Reached only when no check claimed the URL.
                return super.shouldOverrideUrlLoading(view, request);
            }


            // Matches by substring anywhere in the URL, not only as a prefix. A null URL counts as
            // blocked. The list is rebuilt on every call.
            private boolean interceptUrl(String url) {
                if (url == null) {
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
                for (String s : list) {
                    if (url.contains(s)) {
                        return true;
                    }
                }
                return false;
            }

            //拦截请求，设置跨域
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Local server and asset URLs always go through the default handling.
                if (url.startsWith("http://localhost") || url.startsWith("file:///android_asset")) {
                    return super.shouldInterceptRequest(view, request);
                }
                // Only URLs containing this one domain string are fetched here, and all others
                // load normally.
                if (!url.contains("en90.com")) {
                    return super.shouldInterceptRequest(view, request);
                }
                HttpURLConnection urlConnection = null;
                try {
                    URL url2 = new URL(url);
                    // 通过url2得到HttpURLConnection
                    urlConnection = (HttpURLConnection) url2.openConnection();
                    // 设置连接超时
                    urlConnection.setConnectTimeout(5000);
                    // 设置请求方式
                    urlConnection.setRequestMethod("GET");
                    // A non-200 status skips the wrapping and falls through to the disconnect and
                    // the null return.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = urlConnection.getInputStream();

                        //获取联网得到的mime
                        String contentType = urlConnection.getHeaderField("Content-Type");
                        // The header lookup tries two spellings and then sniffs the stream.
                        // contentType can still be null if all three fail.
                        if (TextUtils.isEmpty(contentType)) {
                            contentType = urlConnection.getHeaderField("content-type");
                        }
                        if (TextUtils.isEmpty(contentType)) {
                            contentType = URLConnection.guessContentTypeFromStream(inputStream);
                        }
                        // These cross-origin headers are attached to the wrapped response so that
                        // page scripts can read the content.
                        Map<String, String> headers = new HashMap<>();
                        //设置允许跨域的配置
                        headers.put("Access-Control-Allow-Origin", "*");// *代表允许任何网站跨域
                        headers.put("Access-Control-Allow-Headers", "X-Requested-With");
                        headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                        headers.put("Access-Control-Allow-Credentials", "true");
                        //方式是返回一个新的WebResourceResponse对象
                        return new WebResourceResponse(contentType, "UTF-8", HttpURLConnection.HTTP_OK, "ok", headers, inputStream);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On success the method has already returned with the connection open, because the
                // WebView still has to read its stream. Only the failure paths close it here.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                // Null tells the WebView to load the resource itself, so a failed fetch here is
                // retried by the default path without the added headers.
                return null;
            }
        });
    }

    /**
     * onPageStart and onPageFinish mirror the client's page callbacks. onShouldOverride returns
     * true to block a navigation that the built-in checks let through.
     */
    public interface onPageFinishListener {
        void onPageFinish(String url);

        void onPageStart();

        boolean onShouldOverride(String url);
    }
}
