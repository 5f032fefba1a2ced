package com.velmenex.asproject.wutongphxxb.baidumap.baiduUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.velmenex.asproject.wutongphxxb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route on a map: the way points of all its steps as one line, a start marker at
 * the first point and an end marker at the last. removeFromMap takes off what addToMap put on.
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private static final int ROUTE_COLOR = 0xFF0D79FF;
    private static final int ROUTE_WIDTH = 10;

    private final BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;
    private final List<Overlay> mOverlays = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> points = getPoints();
        if (points.isEmpty()) {
            return;
        }
        if (points.size() > 1) {
            mOverlays.add(mBaiduMap.addOverlay(new PolylineOptions().width(ROUTE_WIDTH)
                    .color(ROUTE_COLOR).points(points)));
        }
        mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.route_begin_point))));
        mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.route_end_point))));
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlays) {
            if (overlay != null) {
                overlay.remove();
            }
        }
        mOverlays.clear();
    }

    /** Moves the map so that the whole route is in view. */
    public void zoomToSpan() {
        List<LatLng> points = getPoints();
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /** The route's markers carry nothing to show: the click goes on to the map. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine == null || mRouteLine.getAllStep() == null) {
            return points;
        }
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            if (step.getWayPoints() != null) {
                for (LatLng point : step.getWayPoints()) {
                    // consecutive steps share their end and start point: keep it once
                    if (points.isEmpty() || !point.equals(points.get(points.size() - 1))) {
                        points.add(point);
                    }
                }
            }
        }
        return points;
    }
}
