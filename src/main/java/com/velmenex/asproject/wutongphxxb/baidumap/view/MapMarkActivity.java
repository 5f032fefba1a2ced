/*
 * Shows a Baidu map in one of two modes. With a toLat extra, it draws the driving route between
 * the from and to points and does nothing else. Otherwise BTLocation supplies a fix, which centres
 * the map and places eight markers at fixed offsets from it. Tapping a marker shows an info
 * window, and tapping that window plans a route from the fix to the marker through
 * WTRoutePlanSearch. The presenter is asked for marker locations in both modes.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.view;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.WTRoutePlanSearch;
import com.velmenex.asproject.wutongphxxb.baidumap.baiduUtils.DrivingRouteOverlay;
import com.velmenex.asproject.wutongphxxb.baidumap.presenter.MarkViewPresenter;
import com.velmenex.asproject.wutongphxxb.utils.DESUtils;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the device location with eight sample markers around it. Tapping a marker opens an info
 * window, and tapping the window plans a driving route from the current fix to that marker.
 * Opened with fromLat, fromLng, toLat and toLng, it shows the driving route between those points.
 */
public class MapMarkActivity extends WTBaseActivity<MapMarkModule, MarkViewPresenter> implements MapMarkModule {
    private MapView mapView ;
    private BaiduMap baiduMap ;
    /**
     * Handles to the eight sample markers, set once the first fix arrives.
     */
    private Marker mark1 , mark2 , mark3 , mark4 , mark5 ,mark6,mark7 , mark8;

    private BitmapDescriptor peihuoMark ;
    private InfoWindow infoWindow ;


    private WTRoutePlanSearch routePlanSearch ;

    private DrivingRouteOverlay mOverlay ;

    //地址经纬
    private double mLatitude ;
    private double mLongitude ;
    /**
     * Current fix, used as the start point of each route planned from a marker.
     */
    private LatLng latLng ;
    private Map<String ,String> params ;
    private RelativeLayout mRelativeLayout ;
    private ProgressBar mProgressBar ;
    private String userAgent ;
    private View view ;
    private BTLocation btLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_mark_activivy);

        // initManager creates baiduMap and routePlanSearch, and initView creates the progress bar,
        // before initData uses them.
        initManager();
        initView();
        initData();
    }


    private void initManager() {
        mapView = getView(R.id.mapView);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // Sets the starting zoom to 15 before any fix moves the map.
        MapStatusUpdate  statusUpdate = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(statusUpdate);
        // The same drawable is decoded twice: once for the location layer and once as the sample
        // marker icon.
        BitmapDescriptor mDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.bottom_nearby_blue);
        peihuoMark = BitmapDescriptorFactory.fromResource(R.drawable.bottom_nearby_blue);
        // NORMAL mode leaves the camera free; the true argument turns on the direction arrow.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,mDescriptor);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(configuration);

        // Routes are drawn straight onto baiduMap by WTRoutePlanSearch.
        routePlanSearch = new WTRoutePlanSearch(MapMarkActivity.this,baiduMap);

    }

    private void initView() {
        mRelativeLayout = getView(R.id.rv_map_mark);
        // The spinner stays visible until a fix is placed or a route request is sent.
        mProgressBar = new ProgressBar(this);
        mProgressBar.setVisibility(View.VISIBLE);
        mRelativeLayout.addView(mProgressBar);
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Builds "Android&" plus the device ID, then stores it DES-encrypted under an MD5 of the
        // key string.
        String deviceInfo = "Android&"+tm.getDeviceId();
        params = new HashMap<>();
        userAgent = DESUtils.encrypt(deviceInfo, MD5Utils._MD5("YOUR_DES_KEY"));
    }

    private void initData() {
        mPresenter.getMarkLocation();
        // Opened with the two ends of a route (the goods detail): only that driving route is
        // planned and drawn, with no fix and no sample markers.
        if (getIntent().hasExtra("toLat")) {
            // All four extras must be numeric strings, but only toLat is checked; a missing one
            // reaches Double.parseDouble as null and throws.
            routePlanSearch.searchRoute(new LatLng(Double.parseDouble(getIntent().getStringExtra("fromLat")), Double.parseDouble(getIntent().getStringExtra("fromLng"))),
                    new LatLng(Double.parseDouble(getIntent().getStringExtra("toLat")), Double.parseDouble(getIntent().getStringExtra("toLng"))));
            mProgressBar.setVisibility(View.INVISIBLE);
            return;
        }
        btLocation=new BTLocation(getApplicationContext());
        btLocation.setSetBTLocation(new BTLocation.setBTLocation() {
            @Override
            public void succeed(BDLocation bdLocation) {
                // mapView is nulled in onDestroy, so a late fix after teardown skips all map work.
                if (bdLocation != null && mapView != null) {
                    mLatitude=bdLocation.getLatitude();
                    mLongitude=bdLocation.getLongitude();
                    // Feeds the fix to the location layer; direction is a fixed 100 degrees, not a
                    // sensor value.
                    MyLocationData locationData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                            .direction(100)
                            .latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude())
                            .build();

                    baiduMap.setMyLocationData(locationData);
                    latLng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                    MapStatusUpdate latStausUpdate=MapStatusUpdateFactory.newLatLng(latLng);
                    // Markers sit 0.01 or 0.02 degrees from the fix: at 34.75, 113.62, marker 4
                    // lands at 34.76, 113.64 and marker 8 at 34.74, 113.60.
                    LatLng mLatlng1 = new LatLng(mLatitude+0.01,mLongitude);
                    LatLng mLatlng2 = new LatLng(mLatitude,mLongitude+0.01);
                    LatLng mLatlng3 = new LatLng(mLatitude+0.01,mLongitude+0.01);
                    LatLng mLatlng4 = new LatLng(mLatitude+0.01,mLongitude+0.02);

                    LatLng mLatlng5 = new LatLng(mLatitude-0.01,mLongitude);
                    LatLng mLatlng6 = new LatLng(mLatitude,mLongitude-0.01);
                    LatLng mLatlng7 = new LatLng(mLatitude-0.01,mLongitude-0.01);
                    LatLng mLatlng8 = new LatLng(mLatitude-0.01,mLongitude-0.02);

                    MarkerOptions markerOptions1 =new MarkerOptions()
                            .icon(peihuoMark)
                            .position(mLatlng1)
                            .title("商城东里");
                    MarkerOptions markerOptions2 =new MarkerOptions()
                            .icon(peihuoMark)
                            .position(mLatlng2)
                            .title("中博地产 ");
                    MarkerOptions markerOptions3 =new MarkerOptions()
                            .icon(peihuoMark)
                            .position(mLatlng3)
                            .title("未来城");
                    MarkerOptions markerOptions4 =new MarkerOptions()
                            .icon(peihuoMark)
                            .position(mLatlng4)
                            .title("示例公寓A座");
                    MarkerOptions markerOptions5 =new MarkerOptions()
                            .icon(peihuoMark)
                            .position(mLatlng5)
                            .title("伊品轩羊汤馆");
                    MarkerOptions markerOptions6 =new MarkerOptions()
                            .icon(peihuoMark)
                            .position(mLatlng6)
                            .title("测试花园B座");
                    MarkerOptions markerOptions7 =new MarkerOptions()
                            .icon(peihuoMark)
                            .position(mLatlng7)
                            .title("郑州市管城回族区司法局陇海司法所");
                    MarkerOptions markerOptions8 =new MarkerOptions()
                            .icon(peihuoMark)
                            .position(mLatlng8)
                            .title("样例大厦C座");

                    // addOverlay returns an Overlay; it is cast to Marker because MarkerOptions
                    // were passed.
                    mark1 =(Marker) baiduMap.addOverlay(markerOptions1);
                    mark2 =(Marker) baiduMap.addOverlay(markerOptions2);
                    mark3 =(Marker) baiduMap.addOverlay(markerOptions3);
                    mark4 =(Marker) baiduMap.addOverlay(markerOptions4);
                    mark5 =(Marker) baiduMap.addOverlay(markerOptions5);
                    mark6 =(Marker) baiduMap.addOverlay(markerOptions6);
                    mark7 =(Marker) baiduMap.addOverlay(markerOptions7);
                    mark8 =(Marker) baiduMap.addOverlay(markerOptions8);

                    baiduMap.animateMapStatus(latStausUpdate);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    // Stopped after the first usable fix has been placed.
                    btLocation.stop();
                }
                // One window view serves all markers; its title and button are rewritten on each
                // tap before it is turned into a bitmap.
                view = View.inflate(MapMarkActivity.this, R.layout.window_info, null);
                final TextView tvTitle=(TextView)view.findViewById(R.id.textView);
                final Button button=(Button)view.findViewById(R.id.button);
                baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        tvTitle.setText(marker.getTitle());
                        button.setText("到这里去");
                        InfoWindow.OnInfoWindowClickListener listener=new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                if (mOverlay != null) {
                                    mOverlay.removeFromMap();
                                }
                                LatLng latLng1 = marker.getPosition();
                                marker.setPosition(latLng1);
                                baiduMap.hideInfoWindow();

                                // Plans a driving route from the stored fix to the tapped marker.
                                routePlanSearch.searchRoute(latLng,marker.getPosition());
                            }
                        };
                        // fromView captures the view as a static image, so the whole window acts
                        // as one button; -100 raises it above the marker.
                        infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),marker.getPosition(),-100,listener);
                        baiduMap.showInfoWindow(infoWindow);
                        // Returning true marks the tap as handled.
                        return true;
                    }
                });
            }

            @Override
            public void failed() {

            }
        });

        btLocation.start();
    }

    @Override
    protected MarkViewPresenter createPresenter() {
        mPresenter = new MarkViewPresenter();
        return mPresenter;
    }

    @Override
    public void addMark() {

    }


    @Override
    protected void onDestroy() {
        // btLocation exists only in fix mode, so route mode skips this step.
        if (btLocation != null) {
            btLocation.stop();
        }
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
