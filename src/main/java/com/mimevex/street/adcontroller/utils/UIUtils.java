/*
 * Returns the screen width in physical pixels, the unit that BannerAdManager.loadExpressAd takes
 * for its width.
 */
package com.mimevex.street.adcontroller.utils;

import android.content.Context;

public class UIUtils {
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
