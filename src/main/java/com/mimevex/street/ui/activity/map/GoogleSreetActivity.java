/*
 * Reuses ShowARActivity's WebView setup and changes only the loaded page, which it builds with
 * HomeFragment.buildGoogleUrl from the latitude and longitude extras.
 */
package com.mimevex.street.ui.activity.map;

import com.mimevex.street.ui.fragment.HomeFragment;

/**
 * 谷歌街景 extras latitude longitude name
 */
public class GoogleSreetActivity extends ShowARActivity {

    @Override
    protected void initData() {
        // Missing extras default to 0.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        // buildGoogleUrl takes longitude first, then latitude.
        webview.loadUrl(HomeFragment.buildGoogleUrl(longitude, latitude));
    }
}
