// Stand-in for the Baidu location SDK's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;
    boolean openGps;

    /** Fill province/city/district/street/address (from android.location.Geocoder). */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** Also use the GPS provider's last fix. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
