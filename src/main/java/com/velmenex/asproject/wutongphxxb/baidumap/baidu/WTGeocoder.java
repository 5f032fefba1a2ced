/*
 * Reverse-geocodes one fixed LatLng with the Baidu GeoCoder and reports the structured address
 * components. The request is sent from the constructor. This object, as the GeoCoder's listener,
 * then calls onReverSucceed or onReverFailed on the callback set through the setter and destroys
 * the GeoCoder, so each instance serves a single lookup.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.baidu;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class WTGeocoder implements OnGetGeoCoderResultListener{
    private Context context;
    private GeoCoder geocoder;
    private LatLng latLng;
    public setReverseGeoCodeResult setReverseGeoCodeResult;

    public void setSetReverseGeoCodeResult(WTGeocoder.setReverseGeoCodeResult setReverseGeoCodeResult) {
        this.setReverseGeoCodeResult = setReverseGeoCodeResult;
    }

    public WTGeocoder(Context context, LatLng latLng) {
        this.context = context;
        geocoder = GeoCoder.newInstance();
        this.latLng = latLng;
        geocoder.setOnGetGeoCodeResultListener(this);
        // The lookup begins before the constructor returns; setReverseGeoCodeResult is read only
        // when the result comes back.
        geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or error result calls onReverFailed.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //没有检测到结果
            if (setReverseGeoCodeResult != null){
                setReverseGeoCodeResult.onReverFailed();
            }
        }else {
            if (setReverseGeoCodeResult != null){
                setReverseGeoCodeResult.onReverSucceed(reverseGeoCodeResult.getAddressDetail());
            }
        }
        // Runs on both branches, so the GeoCoder is released after its one result and this
        // instance cannot start another lookup.
        geocoder.destroy();
    }

    public interface setReverseGeoCodeResult{
        void onReverSucceed(ReverseGeoCodeResult.AddressComponent components);
        void onReverFailed();
    }
}
