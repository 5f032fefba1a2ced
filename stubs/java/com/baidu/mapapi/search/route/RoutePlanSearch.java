// Stand-in for the Baidu search SDK's RoutePlanSearch: plans driving routes leg by leg (start, via points, end)
// with the map stand-in server (/stub/route) and answers the listener on the main thread. The policy is not
// sent: the server knows one route per leg.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null
                || option.from.getLocation() == null || option.to.getLocation() == null) {
            return false;
        }
        List<LatLng> stops = new ArrayList<>();
        stops.add(option.from.getLocation());
        if (option.passBy != null) {
            for (PlanNode node : option.passBy) {
                if (node != null && node.getLocation() != null) {
                    stops.add(node.getLocation());
                }
            }
        }
        stops.add(option.to.getLocation());
        // the listener in place when the search starts gets the answer
        planLeg(stops, 0, new DrivingRouteLine(), listener);
        return true;
    }

    /**
     * Legs go to the server one at a time: each answer adds one step to the same line and then
     * starts the next leg, so the listener hears once, after the last leg or at the first failure
     * (earlier steps are then dropped). Baidu's SDK plans the whole route, via points included, in
     * a single search.
     */
    private void planLeg(final List<LatLng> stops, final int leg, final DrivingRouteLine line,
                         final OnGetRoutePlanResultListener target) {
        LatLng a = stops.get(leg);
        LatLng b = stops.get(leg + 1);
        Map<String, String> query = new LinkedHashMap<>();
        query.put("fromLat", String.valueOf(a.latitude));
        query.put("fromLng", String.valueOf(a.longitude));
        query.put("toLat", String.valueOf(b.latitude));
        query.put("toLng", String.valueOf(b.longitude));
        StandInServer.get("route", query, new StandInServer.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                DrivingRouteResult result = new DrivingRouteResult();
                if (json == null) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                } else {
                    DrivingRouteLine.DrivingStep step = toStep(json);
                    if (step == null) {
                        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    } else {
                        line.steps.add(step);
                        if (leg + 2 < stops.size()) {
                            planLeg(stops, leg + 1, line, target);
                            return;
                        }
                        result.routeLines.add(line);
                    }
                }
                if (target != null) {
                    target.onGetDrivingRouteResult(result);
                }
            }
        });
    }

    /** One leg from the server's answer, or null if it holds no route. */
    private static DrivingRouteLine.DrivingStep toStep(JSONObject json) {
        JSONArray points = json.optJSONArray("points");
        if (json.has("error") || points == null || points.length() == 0) {
            return null;
        }
        DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
        for (int i = 0; i < points.length(); i++) {
            JSONArray p = points.optJSONArray(i);
            if (p != null && p.length() >= 2) {
                step.wayPoints.add(new LatLng(p.optDouble(0), p.optDouble(1)));
            }
        }
        if (step.wayPoints.isEmpty()) {
            return null;
        }
        step.distance = json.optInt("distance");
        step.duration = json.optInt("duration");
        return step;
    }
}
