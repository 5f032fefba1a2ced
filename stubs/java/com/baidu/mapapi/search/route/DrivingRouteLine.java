// Stand-in for the Baidu search SDK's DrivingRouteLine: one planned driving route, one step per leg between
// consecutive route points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {

    public static class DrivingStep {
        final List<LatLng> wayPoints = new ArrayList<>();
        int distance;
        int duration;

        DrivingStep() {
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    final List<DrivingStep> steps = new ArrayList<>();

    DrivingRouteLine() {
    }

    /** Metres. */
    public int getDistance() {
        int sum = 0;
        for (DrivingStep s : steps) {
            sum += s.distance;
        }
        return sum;
    }

    /** Seconds. */
    public int getDuration() {
        int sum = 0;
        for (DrivingStep s : steps) {
            sum += s.duration;
        }
        return sum;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }
}
