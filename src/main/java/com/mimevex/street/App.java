/*
 * Application class that publishes itself and its context through static getters once onCreate has
 * run. onCreate sets up app info, routing and toasts, then starts third-party SDKs only if the
 * "first_enter" preference is already false. initSdk configures analytics, the map SDK and a
 * LocationService, and it starts the ad controller only when APPConfig allows ads and an ad app id
 * is stored.
 */
package com.mimevex.street;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.mimevex.street.adcontroller.AdController;
import com.mimevex.street.service.LocationService;
import com.mimevex.street.utils.AppInfoUtils;
import com.mimevex.street.utils.SPUtils;
import com.mimevex.street.utils.ToastUtils;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {
    private static App app;//定义全局变量  返回全局上下文context
    private static volatile Context context;
    public LocationService locationService;

    public static Context getContext() {
        return context;
    }

    public static App getInstance() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before any other class loading.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static getters return null until this point.
        app = this;
        context = this;

        AppInfoUtils.init(context);
        ARouter.init(this);
        ToastUtils.init(context);
        // On the very first launch the default of true skips SDK setup here, so initSdk must be
        // called from elsewhere later.
        boolean first_enter = (boolean) SPUtils.getParam("first_enter", true);
        if (!first_enter) {
            initSdk();
        }
    }

    //同意隐私政策后 初始化三方SDK
    public void initSdk() {
        UMConfigure.preInit(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"));
        UMConfigure.init(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
        initMap();
        locationService = new LocationService(context);

        if (APPConfig.isShowAd()) {
            String adAppid = (String) SPUtils.getParam("adAppid", "");
            if (!TextUtils.isEmpty(adAppid)) {
                // Ad setup needs both the ad switch and a non-empty app id, and it runs only on a
                // call to initSdk.
                AdController.getInstance().init(this, adAppid);
            }
        }

    }

    public void initMap() {
        try {
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // If initialising with the application context throws, the map SDK is tried again with
            // this instance.
            SDKInitializer.initialize(this);
        }

        // The coordinate type is set after initialisation on both paths.
        SDKInitializer.setCoordType(CoordType.GCJ02);

    }
}
