// Stand-in for the Baidu map SDK's MapStatus: the map centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    boolean sameAs(MapStatus other) {
        return other != null && zoom == other.zoom && target.equals(other.target);
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom;
    }
}
