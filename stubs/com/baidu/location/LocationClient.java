// Stand-in for the Baidu location SDK's LocationClient: Android's last known location, address via android.location.Geocoder.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};
    private final Context context;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        geocoder = new Geocoder(this.context, Locale.getDefault());
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * A fixed string in this stub, while the Baidu SDK returns its actual version.
     */
    public String getVersion() {
        return "stand-in";
    }

    public boolean isStarted() {
        return started;
    }

    /** One fix per start, delivered on the main thread. */
    public void start() {
        if (started) return;
        started = true;
        main.post(this::locate);
    }

    public void stop() {
        started = false;
    }

    /**
     * Reads only the newest cached platform fix, once, and never runs positioning of its own. The
     * Baidu SDK computes fresh fixes and, with a scan span set, keeps reporting them until stop.
     */
    private void locate() {
        if (!started) return;
        BDLocation loc = new BDLocation();
        int diagnostic = 0;
        String message = null;
        Location last = null;
        try {
            if (!granted()) throw new SecurityException("no location permission");
            last = lastKnown();
        } catch (SecurityException e) {
            loc.locType = BDLocation.TypeServerError;
            diagnostic = 8;
            message = e.getMessage();
        }
        if (last != null) {
            fill(loc, last);
        } else if (diagnostic == 0) {
            diagnostic = 4;
            message = "no last known location (gps/network/passive)";
        }
        for (BDAbstractLocationListener l : listeners) {
            if (diagnostic != 0) l.onLocDiagnosticMessage(loc.locType, diagnostic, message);
            l.onReceiveLocation(loc);
        }
    }

    private boolean granted() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The newest last known fix of the providers (GPS only when the option opens it). */
    private Location lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String p : PROVIDERS) {
            if (lm == null || (!option.openGps && LocationManager.GPS_PROVIDER.equals(p))) continue;
            Location l = lm.getLastKnownLocation(p);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    private void fill(BDLocation loc, Location l) {
        loc.locType = LocationManager.GPS_PROVIDER.equals(l.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        loc.latitude = l.getLatitude();
        loc.longitude = l.getLongitude();
        loc.radius = l.getAccuracy();
        loc.direction = l.getBearing();
        loc.speed = l.getSpeed() * 3.6f;
        loc.hasAltitude = l.hasAltitude();
        loc.altitude = l.getAltitude();
        loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(l.getTime()));
        // In this stub the address comes from Android's Geocoder, not from the Baidu location
        // service.
        if (!option.isNeedAddress || !Geocoder.isPresent()) return;
        try {
            List<Address> list = geocoder.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            if (list != null && !list.isEmpty()) loc.setAddress(list.get(0));
        } catch (Exception ignored) {
            // no address: the fields stay empty
        }
    }
}
