package com.mimevex.street.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The device's place for the location stand-in: last known fix and, as Geocoder shadow (@Config(shadows)), its address. */
@Implements(Geocoder.class)
public class Places {
    private static Address address;

    /** Puts the device at lat/lng in the given province and city (GPS last known fix). */
    public static void at(double lat, double lng, String province, String city) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
    }

    @Resetter
    public static void reset() {
        address = null;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        return address == null ? Collections.emptyList() : Collections.singletonList(address);
    }
}
