// Stand-in for the Baidu map SDK's MapView: an empty map-coloured frame whose BaiduMap keeps the map state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF5F3F0);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No zoom controls are drawn by the stand-in. */
    public void showZoomControls(boolean show) {
    }

    /** The stand-in's map state lives in its BaiduMap, so there is nothing to restore. */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    /**
     * Empty here, unlike the SDK's MapView, which resumes map drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onLoaded();
    }
}
