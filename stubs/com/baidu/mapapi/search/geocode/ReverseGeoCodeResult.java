// Stand-in for the Baidu search SDK's ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Unlike the SDK, detail has no getAddressDetail getter.
 */
public class ReverseGeoCodeResult extends SearchResult {
    String address = "";
    final AddressComponent detail = new AddressComponent();

    public String getAddress() {
        return address;
    }

    public static class AddressComponent {
        public String province = "", city = "", district = "", street = "", streetNumber = "";
    }
}
