// Stand-in for the Baidu search SDK's MassTransitRouteResult: named in the route listener; the stand-in RoutePlanSearch only plans driving routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {

    public MassTransitRouteResult() {
    }
}
