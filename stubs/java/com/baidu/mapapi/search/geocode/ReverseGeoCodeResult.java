// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address of a position, whole and in parts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;

        public AddressComponent() {
        }
    }

    String address;
    AddressComponent addressDetail;
    LatLng location;

    public ReverseGeoCodeResult() {
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
