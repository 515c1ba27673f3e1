/*
 * Wraps the ad SDK as a lazily created singleton. init hands the SDK the app id and app name.
 * showFullAd then gets a loader from the SDK's ad manager, loads one full-screen video ad for a
 * code id and plays it on the given activity. Loading is asynchronous, so showFullAd returns at
 * once. Every outcome is only logged and nothing is reported back to the caller.
 */
package com.mimevex.street.adcontroller;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.mimevex.street.utils.AppInfoUtils;
import com.mimevex.street.utils.LogUtils;

/** 穿山甲广告：SDK 初始化与全屏视频广告 */
public class AdController {
    /**
     * volatile so that a thread which sees a non-null instance also sees a fully built object
     * under the double-checked locking below.
     */
    private static volatile AdController instance;

    public static AdController getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .appName(AppInfoUtils.getAppName())
                .build();
        // Passes the application context, not the given one, so any reference the SDK keeps points
        // to the application rather than to an activity.
        TTAdSdk.init(context.getApplicationContext(), config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                LogUtils.d("穿山甲初始化成功");
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.d("穿山甲初始化失败 " + code + " " + msg);
            }
        });
    }

    /**
     * Each call builds a fresh slot and loader, so calls do not depend on one another.
     */
    public void showFullAd(Activity activity, String codeId) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("全屏广告加载失败 " + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.d("全屏广告加载成功");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The ad is shown only after its video is cached, and is skipped if the activity
                // is already finishing, so playback never starts on a closing screen; the load
                // callback above only logs.
                if (ad != null && !activity.isFinishing()) {
                    ad.showFullScreenVideoAd(activity);
                }
            }
        });
    }
}
