// Stand-in for the Baidu search SDK's PoiSearch: asks the map stand-in server (/stub/poi) and answers the listener
// on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null) {
            return false;
        }
        Map<String, String> query = new LinkedHashMap<>();
        query.put("city", option.city);
        query.put("keyword", option.keyword);
        StandInServer.get("poi", query, new StandInServer.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                PoiResult result = toResult(json);
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Unlike the SDK's destroy, this only clears the listener; a search already sent still runs,
     * and its result is dropped because onAnswer finds no listener.
     */
    public void destroy() {
        listener = null;
    }

    private static PoiResult toResult(JSONObject json) {
        PoiResult result = new PoiResult();
        if (json == null) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            return result;
        }
        JSONArray array = json.optJSONArray("pois");
        List<PoiInfo> pois = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                PoiInfo info = new PoiInfo();
                info.name = o.optString("name", "");
                info.address = o.optString("address", "");
                info.city = o.optString("city", "");
                info.uid = o.optString("uid", "");
                info.location = new LatLng(o.optDouble("lat"), o.optDouble("lng"));
                pois.add(info);
            }
        }
        if (pois.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois = pois;
        }
        return result;
    }
}
