// Stand-in for the Pangle SDK's TTFullScreenVideoAd (plain stand-in, no ad fill).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
