// Stand-in for the AMap search SDK's DrivePath: here a straight line between the two points and its
// great-circle length in metres.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {
    private final List<LatLonPoint> polyline;
    private final float distance;

    DrivePath(List<LatLonPoint> polyline, float distance) {
        this.polyline = polyline;
        this.distance = distance;
    }

    /** The points the path runs through, start first. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }
}
