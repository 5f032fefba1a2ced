// Stand-in for the Baidu search SDK's GeoCodeResult: the position of an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    LatLng location;
    String address;

    public GeoCodeResult() {
    }

    public LatLng getLocation() {
        return location;
    }
}
