// Stand-in for the Baidu search SDK's GeoCoder: asks the map stand-in server (/stub/geocode, /stub/reverse) and
// answers the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInServer;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        if (option == null || option.address == null) {
            return false;
        }
        Map<String, String> query = new LinkedHashMap<>();
        query.put("city", option.city);
        query.put("address", option.address);
        StandInServer.get("geocode", query, new StandInServer.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                GeoCodeResult result = new GeoCodeResult();
                result.address = option.address;
                if (json == null) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                } else if (json.has("error") || !json.has("lat") || !json.has("lng")) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    result.location = new LatLng(json.optDouble("lat"), json.optDouble("lng"));
                }
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        Map<String, String> query = new LinkedHashMap<>();
        query.put("lat", String.valueOf(option.location.latitude));
        query.put("lng", String.valueOf(option.location.longitude));
        StandInServer.get("reverse", query, new StandInServer.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.location = option.location;
                if (json == null) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                } else if (json.has("error")) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    ReverseGeoCodeResult.AddressComponent c = new ReverseGeoCodeResult.AddressComponent();
                    c.province = json.optString("province", "");
                    c.city = json.optString("city", "");
                    c.district = json.optString("district", "");
                    c.street = json.optString("street", "");
                    c.streetNumber = json.optString("streetNumber", "");
                    result.addressDetail = c;
                    result.address = json.optString("address", "");
                }
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Unlike the SDK's destroy, this only clears the listener; a request already sent still runs,
     * and its answer is dropped because onAnswer finds no listener.
     */
    public void destroy() {
        listener = null;
    }
}
