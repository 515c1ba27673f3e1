/*
 * Callbacks from BannerAdManager: finish once the banner is rendered into its container, error on
 * a load error, an empty result or a render failure, and close when the user dismisses it through
 * the dislike dialog.
 */
package com.mimevex.street.adcontroller;

public interface BannerLoadListener {
    void onLoadFinish();

    void onLoadError();

    void onAdClose();
}
