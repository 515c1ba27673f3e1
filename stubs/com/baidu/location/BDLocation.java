// Stand-in for the Baidu location SDK's BDLocation.
package com.baidu.location;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeCriteriaException;
    double latitude = Double.MIN_VALUE, longitude = Double.MIN_VALUE, altitude;
    boolean hasAltitude;
    float radius, direction, speed;
    String time = "", country = "", countryCode = "", province = "", city = "", district = "", street = "",
            streetNumber = "", addrStr = "", locationDescribe = "";

    void setAddress(Address a) {
        country = nz(a.getCountryName());
        countryCode = nz(a.getCountryCode());
        province = nz(a.getAdminArea());
        city = nz(a.getLocality());
        district = nz(a.getSubLocality());
        street = nz(a.getThoroughfare());
        streetNumber = nz(a.getSubThoroughfare());
        addrStr = a.getMaxAddressLineIndex() >= 0 ? nz(a.getAddressLine(0))
                : country + province + city + district + street + streetNumber;
        locationDescribe = a.getFeatureName() == null ? "" : "在" + a.getFeatureName() + "附近";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public int getLocType() { return locType; }

    public String getLocTypeDescription() {
        switch (locType) {
            case TypeGpsLocation: return "GPS location successful!";
            case TypeNetWorkLocation: return "NetWork location successful!";
            case TypeServerError: return "No location permission";
            default: return "No location basis (no last known location)";
        }
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public float getRadius() { return radius; }

    public String getTime() { return time; }

    public String getCountry() { return country; }

    public String getCountryCode() { return countryCode; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    /**
     * Always empty in this stub, unlike the Baidu SDK, which returns the city code along with an
     * address result.
     */
    public String getCityCode() { return ""; }

    public String getDistrict() { return district; }

    public String getTown() { return ""; }

    public String getStreet() { return street; }

    public String getStreetNumber() { return streetNumber; }

    public String getAddrStr() { return addrStr; }

    public String getLocationDescribe() { return locationDescribe; }

    public int getUserIndoorState() { return -1; }

    public float getDirection() { return direction; }

    /**
     * Always an empty list in this stub, while the Baidu SDK returns nearby POIs when they were
     * requested.
     */
    public List<Poi> getPoiList() { return new ArrayList<>(); }

    public PoiRegion getPoiRegion() { return null; }

    /** km/h */
    public float getSpeed() { return speed; }

    /**
     * Always 0 here, unlike the Baidu SDK, which gives the satellite count for GPS fixes.
     */
    public int getSatelliteNumber() { return 0; }

    public boolean hasAltitude() { return hasAltitude; }

    public double getAltitude() { return altitude; }

    public int getGpsAccuracyStatus() { return 0; }

    public int getOperators() { return 0; }
}
