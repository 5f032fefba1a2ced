// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom, or a box to fit.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    LatLng target;
    float zoom = Float.NaN;
    LatLngBounds bounds;
    int boundsWidth;
    int boundsHeight;

    MapStatusUpdate() {
    }

    /** The status after this update; a box to fit is fitted into an area of the given size in the middle of the view. */
    MapStatus apply(MapStatus current, int viewWidth, int viewHeight) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : Mercator.clampZoom(zoom);
        if (bounds != null) {
            // the box's middle on the screen: halfway between its edges in Mercator y, which grows faster towards the poles
            double middleY = (Mercator.y(bounds.northeast.latitude, 0) + Mercator.y(bounds.southwest.latitude, 0)) / 2;
            newTarget = new LatLng(Mercator.latitude(middleY, 0), bounds.getCenter().longitude);
            int w = boundsWidth > 0 ? boundsWidth : viewWidth;
            int h = boundsHeight > 0 ? boundsHeight : viewHeight;
            newZoom = fitZoom(bounds, w, h, current.zoom);
        }
        return new MapStatus(newTarget, newZoom);
    }

    private static float fitZoom(LatLngBounds b, int width, int height, float fallback) {
        if (width <= 0 || height <= 0) {
            return fallback;
        }
        // pixel spans of the box at zoom 0, then the largest zoom that still fits both spans
        double spanX = Mercator.x(b.northeast.longitude, 0) - Mercator.x(b.southwest.longitude, 0);
        double spanY = Mercator.y(b.southwest.latitude, 0) - Mercator.y(b.northeast.latitude, 0);
        if (spanX <= 0 && spanY <= 0) {
            return Mercator.MAX_ZOOM;
        }
        double zx = spanX > 0 ? Math.log(width / spanX) / Math.log(2) : Mercator.MAX_ZOOM;
        double zy = spanY > 0 ? Math.log(height / spanY) / Math.log(2) : Mercator.MAX_ZOOM;
        return Mercator.clampZoom((float) Math.min(zx, zy));
    }
}
