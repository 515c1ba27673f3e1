// Stand-in for the Pangle SDK's TTAdManager (plain stand-in, no ad fill).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** Pangle's "no ad" error code. */
    public static final int NO_AD = 20001;

    /** An ad loader that never has an ad: every load reports NO_AD later on the main thread. */
    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(NO_AD, "no ad"));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                main.post(() -> listener.onError(NO_AD, "no ad"));
            }
        };
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}
