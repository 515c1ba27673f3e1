/*
 * Wraps one Baidu LocationClient. The constructor applies a default option that asks for address
 * details and GPS. Listeners are registered directly on the client, and start and stop turn it on
 * and off. objLock serialises start, stop and option changes, so each isStarted check and the
 * action after it happen together. setLocationOption stops a running client and does not restart
 * it, so start has to be called again.
 */
package com.mimevex.street.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：封装百度定位 LocationClient
 */
public class LocationService {
    /**
     * Lock shared by start, stop and setLocationOption; isStart and the listener methods do not
     * take it.
     */
    private final Object objLock = new Object();
    private final LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * Returns false for a null listener instead of passing it to the client; true means it was
     * registered.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位参数，定位中则先停止
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        synchronized (objLock) {
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
        return true;
    }

    /**
     * 默认定位参数：需要地址信息，打开GPS
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built once and cached, so every call returns the same object, and editing it edits what
        // later callers get.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public String getSDKVersion() {
        return client.getVersion();
    }

    public void start() {
        synchronized (objLock) {
            // Guarded by isStarted, so repeated start calls do nothing while the client is
            // running.
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            // Likewise, stop does nothing when the client is not running.
            if (client.isStarted()) {
                client.stop();
            }
        }
    }

    public boolean isStart() {
        return client.isStarted();
    }
}
