// Stand-in for the Baidu map SDK's PolylineOptions: builder of a Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int width = 5;
    private int color = 0xFF000000;

    public PolylineOptions() {
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * This stub takes a null list, or one with fewer than two points, without complaint, and
     * createOverlay turns a null list into an empty line; the Baidu SDK instead throws
     * IllegalArgumentException when a polyline is given fewer than two points.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline p = new Polyline();
        p.points = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
        p.width = width;
        p.color = color;
        return p;
    }
}
