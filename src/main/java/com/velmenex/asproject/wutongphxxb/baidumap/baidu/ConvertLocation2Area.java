/*
 * Turns the device's current location into a readable address. start() launches a fresh
 * BTLocation; when it succeeds, the fix's coordinates are passed to the Baidu GeoCoder for reverse
 * geocoding. This object, registered as the GeoCoder's result listener, forwards the address or a
 * failure to OnLocationListener. stop() stops location and destroys the GeoCoder, setting it to
 * null. That makes start() build a new GeoCoder and makes a late success callback skip the lookup.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 将定位位置转换成所在区域位置
 */
public class ConvertLocation2Area implements OnGetGeoCoderResultListener {
    private Context context;
    private GeoCoder geocoder;
    private BTLocation btLocation;

    OnLocationListener onLocationListener;

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }
    public interface OnLocationListener {
        void onLocationSucceed(String address);
        void onLocationFailed();
    }

    public ConvertLocation2Area(Context context) {
        this.context = context;
        this.geocoder = GeoCoder.newInstance();
        // This object receives the reverse-geocode results, so onGetReverseGeoCodeResult is the
        // only path to onLocationSucceed.
        geocoder.setOnGetGeoCodeResultListener(this);
    }

    public void start(){
        if (geocoder == null) { // destroyed by stop(): a new start needs a new one
            geocoder = GeoCoder.newInstance();
            geocoder.setOnGetGeoCodeResultListener(this);
        }
        // Each start() creates a new BTLocation, so the isStarted guard of an earlier instance
        // does not block this request.
        btLocation = new BTLocation(context);
        btLocation.start();
        btLocation.setSetBTLocation(new BTLocation.setBTLocation() {
            @Override
            public void succeed(BDLocation bdLocation) {
                // 定位加载成功
                btLocation.stop();
                if (geocoder == null) return; // stop() came first
                // 反查地理信息
                geocoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude())));
            }

            @Override
            public void failed() {
                // 定位失败
                btLocation.stop();
                if (onLocationListener != null ){
                    // The failure report happens only when a listener is set.
                    onLocationListener.onLocationFailed();
                }
            }
        });
    }

    public void adds2Area(){

    }

    /**
     * Can be called before start(), since both fields are null-checked.
     */
    public void stop(){
        if (btLocation != null) {
            btLocation.stop();
        }
        if (geocoder != null) {
            geocoder.destroy();
            geocoder = null;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On a null or error result the caller is told through onLocationFailed.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //没有检测到结果
            if (onLocationListener != null) {
                onLocationListener.onLocationFailed();
            }
            return;
        }

        // Only this address string is passed on; the structured address components are not.
        String address = reverseGeoCodeResult.getAddress();

        //获取所在区域成功
        if (onLocationListener != null) {
            onLocationListener.onLocationSucceed(address);
        }

    }
}
