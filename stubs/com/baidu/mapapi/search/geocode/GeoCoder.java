// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding through android.location.Geocoder.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes on a new thread for each call through Android's Geocoder and posts the result
 * to the main thread, unlike the SDK, whose GeoCoder asks Baidu's own service.
 */
public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Answers still on their way after this are dropped. */
    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        new Thread(() -> {
            ReverseGeoCodeResult r = lookUp(option);
            main.post(() -> {
                if (listener != null) listener.onGetReverseGeoCodeResult(r);
            });
        }, "baidu-geocoder").start();
        return true;
    }

    private static ReverseGeoCodeResult lookUp(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) return r;
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(option.location.latitude, option.location.longitude, 1);
            if (list == null || list.isEmpty()) return r;
            Address a = list.get(0);
            ReverseGeoCodeResult.AddressComponent d = r.detail;
            d.province = nz(a.getAdminArea());
            d.city = nz(a.getLocality());
            d.district = nz(a.getSubLocality());
            d.street = nz(a.getThoroughfare());
            d.streetNumber = nz(a.getSubThoroughfare());
            r.address = a.getMaxAddressLineIndex() >= 0 ? nz(a.getAddressLine(0))
                    : d.province + d.city + d.district + d.street + d.streetNumber;
            r.error = SearchResult.ERRORNO.NO_ERROR;
        } catch (Exception e) {
            r.error = SearchResult.ERRORNO.NETWORK_ERROR;
        }
        return r;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
