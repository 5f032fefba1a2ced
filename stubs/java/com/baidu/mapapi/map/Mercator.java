// Stand-in helper for the Baidu map stand-ins: Web Mercator pixel maths (256-pixel tiles) between LatLng and screen points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

final class Mercator {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private Mercator() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** World x in pixels at the zoom. */
    static double x(double longitude, float zoom) {
        return (longitude + 180) / 360 * worldSize(zoom);
    }

    /** World y in pixels at the zoom. */
    static double y(double latitude, float zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** Screen point of a position on a view of the size centred on the status target. */
    static float[] toScreen(MapStatus status, LatLng point, int width, int height) {
        float sx = (float) (x(point.longitude, status.zoom) - x(status.target.longitude, status.zoom) + width / 2.0);
        float sy = (float) (y(point.latitude, status.zoom) - y(status.target.latitude, status.zoom) + height / 2.0);
        return new float[]{sx, sy};
    }

    /** Position under a screen point of a view of the size centred on the status target. */
    static LatLng fromScreen(MapStatus status, float sx, float sy, int width, int height) {
        double size = worldSize(status.zoom);
        double wx = x(status.target.longitude, status.zoom) + sx - width / 2.0;
        double wy = y(status.target.latitude, status.zoom) + sy - height / 2.0;
        double lng = wx / size * 360 - 180;
        return new LatLng(latitude(wy, status.zoom), lng);
    }

    /** Latitude at world y in pixels at the zoom. */
    static double latitude(double y, float zoom) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / worldSize(zoom))));
    }
}
