// Stand-in for the Baidu search SDK's PoiDetailSearchResult: named in the POI listener; the stand-in PoiSearch never produces one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {

    public PoiDetailSearchResult() {
    }
}
