// Stand-in for the Baidu search SDK's PoiDetailResult: named in the POI listener; the stand-in PoiSearch never produces one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    public PoiDetailResult() {
    }
}
