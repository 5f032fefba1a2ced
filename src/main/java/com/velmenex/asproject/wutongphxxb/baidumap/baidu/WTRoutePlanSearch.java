/*
 * Plans driving routes with the Baidu Maps search SDK and shows them on a BaiduMap. A single
 * search through searchRoute(start, end) reports its first route's length in kilometres to an
 * onGetMileageListener and draws it with a DrivingRouteOverlay. The multi-policy searches send one
 * request per policy (time first, distance first, ECAR_FEE_FIRST), each on its own RoutePlanSearch
 * with its own listener. Each listener fills a point list and two TextViews, then bumps the shared
 * count field; when count reaches 3, drawbleRouteLine(1) draws the lines, drawblePoint adds the
 * markers, and showRoute fits the camera. setTextView must be called before these searches,
 * because the listeners write to the TextViews without null checks.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.baidu;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.baidumap.baiduUtils.DrivingRouteOverlay;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 路线查询方法
 */
public class WTRoutePlanSearch implements OnGetRoutePlanResultListener {

    /**
     * Null when built with the one-argument constructor; in that case single searches only report
     * mileage and draw nothing.
     */
    private BaiduMap mBaiduMap;
    /**
     * Set only by onGetDrivingRouteResult on a successful single search; searchRoute(start, end)
     * removes it before searching again.
     */
    private DrivingRouteOverlay mOverlay;
    /**
     * Drives only the single, default-policy search, with this object as its listener; the
     * three-policy searches use the separate instances below.
     */
    private RoutePlanSearch mRoutePlanSearch;
    private onGetMileageListener onGetMileageListener;
    private TextView timeTime;//时间和时间标题
    private TextView timeDistance;//时间和距离标题
    private TextView distanceTime;//距离和时间标题
    private TextView distanceDistance;//距离和距离标题
    private TextView highTime;//高速和时间标题
    private TextView highDistance;//高速和距离标题
    /**
     * Stitched path of the time-first route's first line, rebuilt by timelessListener;
     * drawbleRouteLine needs at least two points to draw it.
     */
    private List<LatLng> pointsTimeless = new ArrayList<LatLng>();
    /**
     * Stitched path of the distance-first route, rebuilt by distancelessListener.
     */
    private List<LatLng> pointsDistanceless = new ArrayList<LatLng>();
    /**
     * Stitched path of the ECAR_FEE_FIRST route, rebuilt by highwayListener.
     */
    private List<LatLng> pointsHighway = new ArrayList<LatLng>();
    /**
     * Holds the raw timeChange output, kept before any leading "0时" is stripped for display.
     */
    private String timelessTime;//时间优先距离时间
    private String distancelessTime;
    private String highwayTime;
    /**
     * One search object per policy, so each request's result goes to its own listener; these stay
     * null with the one-argument constructor.
     */
    private RoutePlanSearch searchTimeless;
    private RoutePlanSearch searchDistanceless;
    private RoutePlanSearch searchHigh;
    /**
     * Each field ends up holding the narrower, top polyline added for its route by the last
     * drawbleRouteLine call.
     */
    private Polyline polylineTimeless;
    private Polyline polylineDistance;
    private Polyline polylineHighway;
    /**
     * Start true; a listener sets its flag false on a failed search, so drawbleRouteLine skips
     * that route until a later success sets it back.
     */
    private boolean timelessHas = true;
    private boolean distancelessHas = true;
    private boolean highwayHas = true;
    private Context context;
    /**
     * Shared by the three listeners, which each add one per callback. Drawing starts only when it
     * reaches 3, and drawblePoint resets it to 0. A successful result with no route lines does not
     * add one, so no drawing happens for that round.
     */
    private int count = 0;
    /**
     * Markers and camera bounds come from these fields. latLngStart and latLngTo must be set by a
     * search before drawing; latLngTo1 and latLngTo2 are optional via points.
     */
    private LatLng latLngStart;
    private LatLng latLngTo;
    private LatLng latLngTo1;
    private LatLng latLngTo2;
    /**
     * Used only by showRoute for the padded camera bounds; when it is null, the call throws inside
     * showRoute's try block and the camera does not move.
     */
    private MapView mapView;

    /**
     * Supports only the single search: there is no map, so results only reach the mileage
     * listener, and the per-policy search objects stay null.
     */
    public WTRoutePlanSearch(Context context) {
        this.context = context;
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
    }
    /**
     * Adds a map so single results are drawn and the multi-policy searches can run. Without a
     * MapView, showRoute cannot fit the camera.
     */
    public WTRoutePlanSearch(Context context, BaiduMap baiduMap) {
        this.context = context;
        mBaiduMap = baiduMap;
        searchTimeless = RoutePlanSearch.newInstance();
        searchDistanceless = RoutePlanSearch.newInstance();
        searchHigh = RoutePlanSearch.newInstance();
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * The only constructor that supports the whole flow: single search, the three-policy searches,
     * drawing, and camera fitting over all points.
     */
    public WTRoutePlanSearch(Context context, BaiduMap mBaiduMap, MapView mapView) {
        this.context = context;
        this.mBaiduMap = mBaiduMap;
        this.mapView=mapView;
        searchTimeless = RoutePlanSearch.newInstance();
        searchDistanceless = RoutePlanSearch.newInstance();
        searchHigh = RoutePlanSearch.newInstance();
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * Replaces the stored context as well. Must run before any multi-policy search: the listeners
     * call setText on these views directly, and the progress dialog is only shown when timeTime is
     * non-null.
     */
    public void setTextView(Context context, TextView timeTime, TextView timeDistance, TextView distanceTime, TextView distanceDistance, TextView highTime, TextView highDistance) {
        this.context = context;
        this.timeTime = timeTime;
        this.timeDistance = timeDistance;
        this.distanceTime = distanceTime;
        this.distanceDistance = distanceDistance;
        this.highTime = highTime;
        this.highDistance = highDistance;
    }

    /**
     * Optional; every call into it is null-checked, so single searches still run without a
     * listener.
     */
    public void setOnGetMileageListener(WTRoutePlanSearch.onGetMileageListener onGetMileageListener) {
        this.onGetMileageListener = onGetMileageListener;
    }

    /**
     * 查找结果，并绘制到地图中
     * @param result
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        //驾车路线结果回调
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // Null results and every non-NO_ERROR code, including address ambiguity, return
            // through this branch.
            ToastUtils.showToast("抱歉，未查找到结果");
            if (onGetMileageListener != null) {
                onGetMileageListener.onGetMileageFailed();
            }
            return;
        }
        //起终点或途经点地址有岐义
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            if (onGetMileageListener != null) {
                onGetMileageListener.onGetMileageFailed();
            }
            return;
        }
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Uses the first route line only. Baidu gives distance in metres, so 12345 m becomes
            // 12.345 km.
            double mileage = result.getRouteLines().get(0).getDistance() / 1000.0;
            if (onGetMileageListener != null) {
                onGetMileageListener.onGetMileage(mileage);
            }

            if (mBaiduMap != null) {
                // Created anew on each success. It is also set as the map's marker click listener,
                // so clicks on its markers reach it.
                mOverlay = new DrivingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(mOverlay);
                mOverlay.setData(result.getRouteLines().get(0));
                mOverlay.addToMap();
                // Moves the camera to fit the drawn route after its overlays are added.
                mOverlay.zoomToSpan();
            }
        }
    }
    /**
     * Only drivingSearch requests are ever sent, so the other result callbacks here and in the
     * three listeners are left empty.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    public interface onGetMileageListener {
        // mileage 单位为公里（由百度返回的米换算）
        void onGetMileage(double mileage);

        /**
         * Called for a null result or any search error, so callers can stop waiting for a mileage
         * value.
         */
        void onGetMileageFailed();
    }


    /**
     * 将秒转化成 n小时n分钟
     * @param second
     * @return
     */
    private synchronized String timeChange(int second) {
        // Splits whole hours off first, then whole minutes; leftover seconds are dropped. Example:
        // 3725 s gives hour 1, remainder 125, min 2, so "1时2分"; 1500 s gives "25分钟".
        int hour = second / 3600;
        second = second - hour * 3600;
        int min = second / 60;

        return hour > 0 ? hour + "时" + min + "分" : min + "分钟";
    }

    /**
     * 查询两点走一条路的路程
     * @param start 起点
     * @param end   终点
     */
    public void searchRoute(LatLng start, LatLng end) {
        // Clears the previous single-search route first, so repeated searches do not stack
        // overlays.
        if (mOverlay != null) {
            mOverlay.removeFromMap();
        }
        PlanNode stMassNode = PlanNode.withLocation(start);
        PlanNode enMassNode = PlanNode.withLocation(end);
        DrivingRoutePlanOption drivingOption = new DrivingRoutePlanOption()
                .from(stMassNode)
                .to(enMassNode);
        // Uses the SDK's default driving policy; the result comes back through this class's
        // onGetDrivingRouteResult.
        mRoutePlanSearch.drivingSearch(drivingOption);
    }
    /**
     * 两点之间的路线规划
     * 分3中方案
     *
     * @param start 起点
     * @param end   终点
     */
    public void searchRouteWithThree(LatLng start, LatLng end) {
        PlanNode stMassNode = PlanNode.withLocation(start);
        PlanNode enMassNode = PlanNode.withLocation(end);
        // Stores the endpoints for drawblePoint and showRoute. latLngTo1 and latLngTo2 are not
        // touched, so via points from an earlier call stay in place unless resetAllPoint ran
        // first.
        latLngStart = start;
        latLngTo = end;
        // With no map, nothing is cleared and no dialog is shown, but the three searches are still
        // sent.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            // The dialog is shown only when setTextView has supplied views; drawblePoint dismisses
            // it whenever the context is a BaseActivity.
            if (context instanceof BaseActivity && timeTime != null) {
                ((BaseActivity) context).showProgressDialog("路线正在规划中...");
            }
        }
        //时间优先
        DrivingRoutePlanOption drivingOption1 = new DrivingRoutePlanOption()
                .from(stMassNode)
                .to(enMassNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        //距离优先
        DrivingRoutePlanOption drivingOption2 = new DrivingRoutePlanOption()
                .from(stMassNode)
                .to(enMassNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
        //高速优先
        DrivingRoutePlanOption drivingOption3 = new DrivingRoutePlanOption()
                .from(stMassNode)
                .to(enMassNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST);
        // Each listener is attached just before its own request, so every search object's result
        // reaches the handler for its policy. The three results may arrive in any order, and count
        // gathers them.
        searchDistanceless.setOnGetRoutePlanResultListener(distancelessListener);
        searchDistanceless.drivingSearch(drivingOption2);
        searchHigh.setOnGetRoutePlanResultListener(highwayListener);
        searchHigh.drivingSearch(drivingOption3);
        searchTimeless.setOnGetRoutePlanResultListener(timelessListener);
        searchTimeless.drivingSearch(drivingOption1);
    }

    /**
     * 三点路线规划
     *
     * @param start
     * @param to
     * @param end
     */
    public void searchRoute(LatLng start, LatLng to, LatLng end) {
        // Same flow as searchRouteWithThree, with one via point passed to all three policies.
        // mBaiduMap is used without a null check, so a map constructor is required.
        PlanNode stMassNode = PlanNode.withLocation(start);
        PlanNode toNode = PlanNode.withLocation(to);
        PlanNode enMassNode = PlanNode.withLocation(end);
        latLngStart = start;
        latLngTo1 = to;
        latLngTo = end;
        mBaiduMap.clear();
        if (context instanceof BaseActivity && timeTime != null) {
            ((BaseActivity) context).showProgressDialog("路线正在规划中...");
        }
        // One via-point list is shared by all three options, so every policy routes through the
        // same point.
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(toNode);

        //时间优先
        DrivingRoutePlanOption drivingOption1 = new DrivingRoutePlanOption()
                .from(stMassNode)
                .passBy(nodes)
                .to(enMassNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        //距离优先
        DrivingRoutePlanOption drivingOption2 = new DrivingRoutePlanOption()
                .from(stMassNode)
                .passBy(nodes)
                .to(enMassNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
        //高速优先
        DrivingRoutePlanOption drivingOption3 = new DrivingRoutePlanOption()
                .from(stMassNode)
                .passBy(nodes)
                .to(enMassNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST);
        searchDistanceless.setOnGetRoutePlanResultListener(distancelessListener);
        searchDistanceless.drivingSearch(drivingOption2);
        searchHigh.setOnGetRoutePlanResultListener(highwayListener);
        searchHigh.drivingSearch(drivingOption3);
        searchTimeless.setOnGetRoutePlanResultListener(timelessListener);
        searchTimeless.drivingSearch(drivingOption1);
    }

    /**
     * Two via points, visited in list order (to1 then to2), are shared by all three policies. All
     * four coordinates are stored for the markers and camera bounds.
     */
    public void searchRoute(LatLng start,LatLng to1,LatLng to2,LatLng to) {
        PlanNode stMassNode = PlanNode.withLocation(start);
        PlanNode toNode1 = PlanNode.withLocation(to1);
        PlanNode toNode2 = PlanNode.withLocation(to2);
        PlanNode enMassNode = PlanNode.withLocation(to);
        latLngStart = start;
        latLngTo1 = to1;
        latLngTo2 = to2;
        latLngTo = to;
        // Clears all overlays, including any single-search DrivingRouteOverlay, before the new
        // round draws.
        mBaiduMap.clear();
        if (context instanceof BaseActivity && timeTime != null) {
            ((BaseActivity) context).showProgressDialog("路线正在规划中...");
        }
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(toNode1);
        nodes.add(toNode2);

        //时间优先
        DrivingRoutePlanOption drivingOption1 = new DrivingRoutePlanOption()
                .from(stMassNode)
                .passBy(nodes)
                .to(enMassNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        //距离优先
        DrivingRoutePlanOption drivingOption2 = new DrivingRoutePlanOption()
                .from(stMassNode)
                .passBy(nodes)
                .to(enMassNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
        //高速优先
        DrivingRoutePlanOption drivingOption3 = new DrivingRoutePlanOption()
                .from(stMassNode)
                .passBy(nodes)
                .to(enMassNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST);
        searchDistanceless.setOnGetRoutePlanResultListener(distancelessListener);
        searchDistanceless.drivingSearch(drivingOption2);
        searchHigh.setOnGetRoutePlanResultListener(highwayListener);
        searchHigh.drivingSearch(drivingOption3);
        searchTimeless.setOnGetRoutePlanResultListener(timelessListener);
        searchTimeless.drivingSearch(drivingOption1);
    }
    /**
     * 绘制路线
     *
     * @param planIndex
     */
    public void drawbleRouteLine(int planIndex) {
        // Wipes every overlay and marker, then redraws everything, so each call fully replaces the
        // map contents.
        mBaiduMap.clear();
        // planIndex picks the route drawn last and in the darker pair (#006439 under #00b456) so
        // it sits on top: 1 is time first, 2 is distance first, 3 is ECAR_FEE_FIRST. Any other
        // value draws no lines but still draws markers.
        switch (planIndex) {
            case 1:
                // A route is drawn only when its search succeeded and it has at least two points.
                // A wide line with a narrower line over it gives each route an outline.
                if (distancelessHas && pointsDistanceless.size() >= 2) {
                    OverlayOptions ooPolyline2 = new PolylineOptions().width(12)
                            .color(Color.parseColor("#00b456")).points(pointsDistanceless);
                    polylineDistance = (Polyline) mBaiduMap.addOverlay(ooPolyline2);

                    OverlayOptions ooPolyline3 = new PolylineOptions().width(10)
                            .color(Color.parseColor("#ade3c7")).points(pointsDistanceless);
                    polylineDistance = (Polyline) mBaiduMap.addOverlay(ooPolyline3);
                }
                // Logs the ECAR_FEE_FIRST flag for debugging before that route is drawn.
                LogUtils.LogEInfo("routeTag", "是否有高速方案：" + highwayHas);
                if (highwayHas && pointsHighway.size() >= 2) {
                    OverlayOptions ooPolyline2 = new PolylineOptions().width(12)
                            .color(Color.parseColor("#00b456")).points(pointsHighway);
                    polylineHighway = (Polyline) mBaiduMap.addOverlay(ooPolyline2);

                    OverlayOptions ooPolyline3 = new PolylineOptions().width(10)
                            .color(Color.parseColor("#ade3c7")).points(pointsHighway);
                    polylineHighway = (Polyline) mBaiduMap.addOverlay(ooPolyline3);
                }

                // Drawn after the other two routes, so the selected time-first line is on top.
                if (timelessHas && pointsTimeless.size() >= 2) {
                    OverlayOptions ooPolyline2 = new PolylineOptions().width(12)
                            .color(Color.parseColor("#006439")).points(pointsTimeless);
                    polylineTimeless = (Polyline) mBaiduMap.addOverlay(ooPolyline2);

                    OverlayOptions ooPolyline3 = new PolylineOptions().width(10)
                            .color(Color.parseColor("#00b456")).points(pointsTimeless);
                    polylineTimeless = (Polyline) mBaiduMap.addOverlay(ooPolyline3);
                }
                break;

            // The distance-first route is selected, so it is drawn last in the darker pair.
            case 2:
                if (timelessHas && pointsTimeless.size() >= 2) {
                    OverlayOptions ooPolyline2 = new PolylineOptions().width(12)
                            .color(Color.parseColor("#00b456")).points(pointsTimeless);
                    polylineTimeless = (Polyline) mBaiduMap.addOverlay(ooPolyline2);

                    OverlayOptions ooPolyline3 = new PolylineOptions().width(10)
                            .color(Color.parseColor("#ade3c7")).points(pointsTimeless);
                    polylineTimeless = (Polyline) mBaiduMap.addOverlay(ooPolyline3);
                }

                if (highwayHas && pointsHighway.size() >= 2) {
                    OverlayOptions ooPolyline2 = new PolylineOptions().width(12)
                            .color(Color.parseColor("#00b456")).points(pointsHighway);
                    polylineHighway = (Polyline) mBaiduMap.addOverlay(ooPolyline2);

                    OverlayOptions ooPolyline3 = new PolylineOptions().width(10)
                            .color(Color.parseColor("#ade3c7")).points(pointsHighway);
                    polylineHighway = (Polyline) mBaiduMap.addOverlay(ooPolyline3);
                }

                // Drawn last so the selected distance-first route covers any overlapping lines.
                if (distancelessHas && pointsDistanceless.size() >= 2) {
                    OverlayOptions ooPolyline2 = new PolylineOptions().width(12)
                            .color(Color.parseColor("#006439")).points(pointsDistanceless);
                    polylineDistance = (Polyline) mBaiduMap.addOverlay(ooPolyline2);

                    OverlayOptions ooPolyline3 = new PolylineOptions().width(10)
                            .color(Color.parseColor("#00b456")).points(pointsDistanceless);
                    polylineDistance = (Polyline) mBaiduMap.addOverlay(ooPolyline3);
                }

                break;

            // The ECAR_FEE_FIRST route is selected and drawn last.
            case 3:
                if (timelessHas && pointsTimeless.size() >= 2) {
                    OverlayOptions ooPolyline1 = new PolylineOptions().width(12)
                            .color(Color.parseColor("#00b456")).points(pointsTimeless);
                    polylineTimeless = (Polyline) mBaiduMap.addOverlay(ooPolyline1);

                    OverlayOptions ooPolyline2 = new PolylineOptions().width(10)
                            .color(Color.parseColor("#ade3c7")).points(pointsTimeless);
                    polylineTimeless = (Polyline) mBaiduMap.addOverlay(ooPolyline2);
                }

                if (distancelessHas && pointsDistanceless.size() >= 2) {
                    OverlayOptions ooPolyline1 = new PolylineOptions().width(12)
                            .color(Color.parseColor("#00b456")).points(pointsDistanceless);
                    polylineDistance = (Polyline) mBaiduMap.addOverlay(ooPolyline1);

                    OverlayOptions ooPolyline2 = new PolylineOptions().width(10)
                            .color(Color.parseColor("#ade3c7")).points(pointsDistanceless);
                    polylineDistance = (Polyline) mBaiduMap.addOverlay(ooPolyline2);
                }

                // Drawn last in the darker colours so it overlaps the other two routes.
                if (highwayHas && pointsHighway.size() >= 2) {
                    OverlayOptions ooPolyline1 = new PolylineOptions().width(12)
                            .color(Color.parseColor("#006439")).points(pointsHighway);
                    polylineHighway = (Polyline) mBaiduMap.addOverlay(ooPolyline1);

                    OverlayOptions ooPolyline2 = new PolylineOptions().width(10)
                            .color(Color.parseColor("#00b456")).points(pointsHighway);
                    polylineHighway = (Polyline) mBaiduMap.addOverlay(ooPolyline2);
                }
                break;
        }

        // Markers are added after the lines so they draw above them. This also fits the camera and
        // closes the progress dialog.
        drawblePoint();
    }

    /**
     * 地图画点
     */
    private void drawblePoint() {
        // Resetting here lets the next round of three results trigger drawing again.
        count = 0;
        OverlayOptions option;
        List<OverlayOptions> overLayList = new ArrayList<>();
        // Each marker gets a fresh descriptor from its drawable; via points share the same icon.
        BitmapDescriptor bitmap = null;
        // Each marker is added only when its coordinate is set, so single-via and no-via searches
        // just leave out the missing markers.
        if (latLngStart != null) {
            //构建Marker图标
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.route_begin_point);
            option = new MarkerOptions()
                    .position(latLngStart)
                    .icon(bitmap);
            overLayList.add(option);
        }
        if (latLngTo1 != null) {
            //构建Marker图标
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.route_to_point);
            option = new MarkerOptions()
                    .position(latLngTo1)
                    .icon(bitmap);
            overLayList.add(option);
        }
        if (latLngTo2 != null) {
            //构建Marker图标
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.route_to_point);
            option = new MarkerOptions()
                    .position(latLngTo2)
                    .icon(bitmap);
            overLayList.add(option);
        }
        if (latLngTo != null) {
            //构建Marker图标
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.route_end_point);
            option = new MarkerOptions()
                    .position(latLngTo)
                    .icon(bitmap);
            overLayList.add(option);
        }
        //在地图上批量添加
        mBaiduMap.addOverlays(overLayList);
        // Passes the same four coordinates, so the camera bounds cover exactly the marked points.
        showRoute(latLngStart, latLngTo1, latLngTo2, latLngTo);
        // Closes the dialog that a search may have opened; this runs even when no dialog was
        // shown.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissProgressDialog();
        }
    }

    /**
     * 重置所有的点
     */
    public void resetAllPoint() {
        // Clears the stored endpoints and via points, so a later search does not draw stale via
        // markers. It also clears the three stitched paths; the success flags and count keep their
        // values.
        latLngStart = null;
        latLngTo1 = null;
        latLngTo2 = null;
        latLngTo = null;
        pointsTimeless.clear();
        pointsHighway.clear();
        pointsDistanceless.clear();
    }

    /**
     * 显示所有的点
     */
    private void showRoute(LatLng start, LatLng to1, LatLng to2, LatLng to) {
        try {
            List<LatLng> latlngList = new ArrayList<>();
            // start and to are added without null checks; any failure while building the bounds
            // falls into the catch below and leaves the camera where it is.
            latlngList.add(start);
            latlngList.add(to);
            if (to1 != null) {
                latlngList.add(to1);
            }
            if (to2 != null) {
                latlngList.add(to2);
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latlngList) {
                builder = builder.include(latLng);
            }
            // The width and height are the map view's size minus 180, giving room so markers near
            // the edges stay visible.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                    mapView.getWidth() - 180, mapView.getHeight() - 180);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除路线图层
     */
    public void removeOverlay() {
        // mOverlay exists only after a successful single search, so call this only after one has
        // drawn.
        mOverlay.removeFromMap();
    }

    /**
     * 时间优先监听
     */
    OnGetRoutePlanResultListener timelessListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // On a null or failed result, the route is marked missing and still counted, so the
            // other two routes can be drawn. The time and distance texts are reset to zero.
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                timelessHas = false;
                count = count + 1;
                // If this failure is the third result, drawing happens now, skipping this route
                // through timelessHas.
                if (count == 3) {
                    drawbleRouteLine(1);
                }
                ToastUtils.showToast("抱歉，由于跨海或跨境，未找到合适的路线。建议调整起止点");
                timeTime.setText("0时0分");
                timeDistance.setText("0公里");
            }
            if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                timelessHas = true;
                // Only the first route line is used. With no lines, nothing is drawn or counted,
                // and only a log entry is written.
                if (drivingRouteResult.getRouteLines().size() >= 1) {
                    List<DrivingRouteLine.DrivingStep> timeStepList = drivingRouteResult.getRouteLines().get(0).getAllStep();
                    int size = timeStepList.size();
                    //对节点进行挑选
                    pointsTimeless.clear();
                    // Stitches the step polylines into one path. Every step except the last drops
                    // its final point, so a point where one step ends and the next begins is added
                    // once. Example: steps [A,B], [B,C], [C,D] give A,B,C,D. Each non-final step
                    // needs at least one waypoint, or subList(0, -1) throws.
                    for (int i = 0; i < timeStepList.size(); i++) {
                        if (i == size - 1) {
                            pointsTimeless.addAll(timeStepList.get(i).getWayPoints());
                        } else {
                            pointsTimeless.addAll(timeStepList.get(i).getWayPoints().subList(0, timeStepList.get(i).getWayPoints().size() - 1));
                        }
                    }

                    // Counted only after the points are stored, so drawing on the third result
                    // sees this route's path.
                    count = count + 1;
                    if (count == 3) {
                        drawbleRouteLine(1);
                    }
                    // getDuration is in seconds. For runs under an hour timeChange already returns
                    // "N分钟"; the prefix check removes a leading "0时" if one appears.
                    timelessTime = timeChange(drivingRouteResult.getRouteLines().get(0).getDuration());
                    String timeText = timelessTime.startsWith("0时") ? timelessTime.substring(2) : timelessTime;
                    timeTime.setText(timeText);

                    // Metres to kilometres with one decimal place. 12345 m gives "12.3"; 500 m
                    // gives ".5", because the "#" integer digit is optional.
                    double distance = drivingRouteResult.getRouteLines().get(0).getDistance();
                    DecimalFormat df = new DecimalFormat("#.0");
                    String distanceStr = df.format(distance / 1000);

                    timeDistance.setText(distanceStr + "公里");
                } else {
                    Log.d("route result", "结果数<0");
                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    };

    /**
     * 距离优先监听
     */
    OnGetRoutePlanResultListener distancelessListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // A failure marks this route missing, still counts it toward the three results, and
            // shows zero time and distance.
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                distancelessHas = false;
                count = count + 1;
                if (count == 3) {
                    drawbleRouteLine(1);
                }
                ToastUtils.showToast("抱歉，由于跨海或跨境，未找到合适的路线。建议调整起止点");
                distanceTime.setText("0时0分");
                distanceDistance.setText("0公里");
            }
            if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                distancelessHas = true;

                // With no route lines, nothing is stored or counted, so this round never reaches 3
                // and nothing is drawn.
                if (drivingRouteResult.getRouteLines().size() >= 1) {
                    // 方案节点列表
                    List<DrivingRouteLine.DrivingStep> disStepList = drivingRouteResult.getRouteLines().get(0).getAllStep();
                    int size = disStepList.size();
                    pointsDistanceless.clear();
                    // Same stitching as the time-first path: shared step boundaries are kept once,
                    // and the last step adds all its points.
                    for (int i = 0; i < disStepList.size(); i++) {
                        if (i == size - 1) {
                            pointsDistanceless.addAll(disStepList.get(i).getWayPoints());
                        } else {
                            pointsDistanceless.addAll(disStepList.get(i).getWayPoints().subList(0, disStepList.get(i).getWayPoints().size() - 1));
                        }
                    }

                    // The third arriving result, whatever its policy, triggers
                    // drawbleRouteLine(1), which always selects the time-first route.
                    count = count + 1;
                    if (count == 3) {
                        drawbleRouteLine(1);
                    }
                    // Duration text is built the same way as for the time-first route, from whole
                    // hours and minutes.
                    distancelessTime = timeChange(drivingRouteResult.getRouteLines().get(0).getDuration());
                    String timeText = distancelessTime.startsWith("0时") ? distancelessTime.substring(2) : distancelessTime;
                    distanceTime.setText(timeText);

                    // One-decimal kilometre text with DecimalFormat "#.0", for example 8765 m
                    // gives "8.8".
                    double distance = drivingRouteResult.getRouteLines().get(0).getDistance();
                    DecimalFormat df = new DecimalFormat("#.0");
                    String distanceStr = df.format(distance / 1000);
                    distanceDistance.setText(distanceStr + "公里");
                } else {
                    Log.d("route result", "结果数<0");
                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    };

    /**
     * 高速优先监听
     */
    OnGetRoutePlanResultListener highwayListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // A failure sets highwayHas false so drawing skips this route, and still counts toward
            // the three results.
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                highwayHas = false;
                count = count + 1;
                if (count == 3) {
                    drawbleRouteLine(1);
                }
                ToastUtils.showToast("抱歉，由于跨海或跨境，未找到合适的路线。建议调整起止点");
                highTime.setText("0时0分");
                highDistance.setText("0公里");
            }
            if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                highwayHas = true;

                // Only the first returned route line is stitched and shown.
                if (drivingRouteResult.getRouteLines().size() >= 1) {
                    List<DrivingRouteLine.DrivingStep> highStepList = drivingRouteResult.getRouteLines().get(0).getAllStep();
                    int size = highStepList.size();
                    pointsHighway.clear();
                    // Each step drops its last point except the final step, which adds all its
                    // points, so the path has no repeated boundary points.
                    for (int i = 0; i < highStepList.size(); i++) {
                        if (i == size - 1) {
                            pointsHighway.addAll(highStepList.get(i).getWayPoints());
                        } else {
                            pointsHighway.addAll(highStepList.get(i).getWayPoints().subList(0, highStepList.get(i).getWayPoints().size() - 1));
                        }
                    }

                    // Counted once per callback; together with the other two listeners this
                    // reaches 3 and starts drawing.
                    count = count + 1;
                    if (count == 3) {
                        drawbleRouteLine(1);
                    }
                    // Seconds to hours and minutes through timeChange, with any leading "0时"
                    // stripped for display.
                    highwayTime = timeChange(drivingRouteResult.getRouteLines().get(0).getDuration());
                    String timeText = highwayTime.startsWith("0时") ? highwayTime.substring(2) : highwayTime;
                    highTime.setText(timeText);

                    // Metres divided by 1000 and formatted to one decimal place for the kilometre
                    // label.
                    double distance = drivingRouteResult.getRouteLines().get(0).getDistance();
                    DecimalFormat df = new DecimalFormat("#.0");
                    String distanceStr = df.format(distance / 1000);
                    highDistance.setText(distanceStr + "公里");
                } else {
                    Log.d("route result", "结果数<0");
                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
}
