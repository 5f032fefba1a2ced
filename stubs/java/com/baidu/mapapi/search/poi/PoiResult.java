// Stand-in for the Baidu search SDK's PoiResult: the places found by a POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> pois;

    public PoiResult() {
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
