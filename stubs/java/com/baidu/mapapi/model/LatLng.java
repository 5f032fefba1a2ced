// Stand-in for the Baidu map SDK's LatLng: an immutable latitude/longitude pair.
package com.baidu.mapapi.model;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class LatLng {

    public final double latitude;
    public final double longitude;

    /** Also how fastjson builds one from {"latitude": .., "longitude": ..}. */
    @JSONCreator
    public LatLng(@JSONField(name = "latitude") double latitude, @JSONField(name = "longitude") double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
