/*
 * Loads one template banner from the ad SDK, renders it and puts the rendered view into a
 * container the caller supplies. loadExpressAd requests the ad. When it arrives, the old ad is
 * destroyed, the new one gets its listeners through bindAd and is then rendered. The render
 * callback swaps the view into the container and reports to the BannerLoadListener. expressAd
 * holds the one live ad, which onDestroy releases while also emptying the container.
 */
package com.mimevex.street.adcontroller.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mimevex.street.adcontroller.BannerLoadListener;
import com.mimevex.street.utils.LogUtils;

import java.util.List;

/** 穿山甲模板 Banner：加载、渲染进容器、关闭 */
public class BannerAdManager {
    private final Activity activity;
    private final ViewGroup container;
    private final TTAdNative adNative;
    /**
     * The ad currently shown or being rendered; null before the first load and after onDestroy.
     */
    private TTNativeExpressAd expressAd;

    public BannerAdManager(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public void loadExpressAd(String codeId, int widthPx, int heightDp, BannerLoadListener listener) {
        // The SDK takes the accepted size in dp, so the pixel width is divided by density: 1080 px
        // at density 3.0 gives 360 dp. heightDp is already in dp and is passed through unchanged.
        float widthDp = widthPx / activity.getResources().getDisplayMetrics().density;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("banner 加载失败 " + code + " " + message);
                listener.onLoadError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported as a load error rather than ignored.
                if (ads == null || ads.isEmpty()) {
                    listener.onLoadError();
                    return;
                }
                // Destroys any previous ad and clears the container before taking the new one, so
                // only one ad is held at a time; only the first entry is used, matching
                // setAdCount(1).
                onDestroy();
                expressAd = ads.get(0);
                bindAd(expressAd, listener);
                // render is called after bindAd so the render callbacks are already in place when
                // the SDK reports the result.
                expressAd.render();
            }
        });
    }

    private void bindAd(TTNativeExpressAd ad, BannerLoadListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.d("banner 渲染失败 " + code + " " + msg);
                listener.onLoadError();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first keeps a single banner in the container even when a reload renders
                // over an older view.
                container.removeAllViews();
                container.addView(view);
                listener.onLoadFinish();
            }
        });
        // Choosing a dislike option hides the banner and tells the listener it was closed; showing
        // or cancelling the dialog changes nothing.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                container.removeAllViews();
                listener.onAdClose();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Can be called more than once: the null check skips destroy when no ad is held, and the
     * container is emptied each time.
     */
    public void onDestroy() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        container.removeAllViews();
    }
}
