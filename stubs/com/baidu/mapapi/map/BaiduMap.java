// Stand-in for the Baidu map SDK's BaiduMap: keeps status, type, markers and listeners; renders nothing.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MarkerOptions> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f); // SDK default: Beijing
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loaded, destroyed;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;
    private OnMapStatusChangeListener statusListener;

    BaiduMap() {
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** No location layer or indoor map is drawn by the stand-in. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setIndoorEnable(boolean enabled) {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) postLoaded();
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * Jumps straight to the target status in this stub, while the Baidu SDK animates the map
     * toward it over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * Returns nothing here, unlike the Baidu SDK's addOverlay, which takes any OverlayOptions and
     * returns the Overlay it added.
     */
    public void addOverlay(MarkerOptions options) {
        if (options != null && options.position != null) overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    /** The new status is current at once; the change listener hears of it on the main thread, as from the renderer. */
    private void apply(MapStatusUpdate update) {
        if (update == null || destroyed) return;
        final MapStatus s = status = update.applyTo(status);
        main.post(() -> {
            OnMapStatusChangeListener l = statusListener;
            if (l == null || destroyed) return;
            l.onMapStatusChangeStart(s);
            l.onMapStatusChangeStart(s, 3); // REASON_DEVELOPER_ANIMATION
            l.onMapStatusChange(s);
            l.onMapStatusChangeFinish(s);
        });
    }

    void onLoaded() {
        if (loaded) return;
        loaded = true;
        postLoaded();
    }

    private void postLoaded() {
        main.post(() -> {
            if (loadedCallback != null && !destroyed) loadedCallback.onMapLoaded();
        });
    }

    void destroy() {
        destroyed = true;
        overlays.clear();
        loadedCallback = null;
        clickListener = null;
        statusListener = null;
    }
}
