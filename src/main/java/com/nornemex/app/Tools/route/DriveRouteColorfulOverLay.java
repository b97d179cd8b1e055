/*
 * Adds markers for a driving route to an AMap and keeps the Marker handles, so removeFromMap can
 * take exactly those off again. addToMap places titled markers at the start, the end and each way
 * point. When node icons are on, it also places untitled markers at the inner points of the path's
 * polyline. Null points are skipped. zoomToSpan builds a bounding box over the start, the end and
 * the polyline, then centres the camera on it at a zoom chosen from the larger side of the box.
 */
package com.nornemex.app.Tools.route;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route on the map: markers at its start, end and way points, and (when node icons are
 * shown) at the points the path turns at. zoomToSpan moves the camera so the whole route is in view.
 */
public class DriveRouteColorfulOverLay {

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<LatLonPoint> throughPoints;
    /**
     * Holds every marker added here, in order; removeFromMap clears it.
     */
    private final List<Marker> markers = new ArrayList<>();
    private boolean nodeIconVisible = true;
    /** Whether the line is drawn in traffic colours; the map draws no lines here. */
    private boolean colorfulLine;

    public DriveRouteColorfulOverLay(AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
    }

    /**
     * Only addToMap reads this flag, so it must be set before that call.
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    public void addToMap() {
        marker(start, "起点");
        marker(end, "终点");
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                marker(point, "途经点");
            }
        }
        if (nodeIconVisible && drivePath != null && drivePath.getPolyline() != null) {
            List<LatLonPoint> line = drivePath.getPolyline();
            // Starts at 1 and stops before the last index, so the polyline's first and last points
            // get no node marker.
            for (int i = 1; i < line.size() - 1; i++) {
                marker(line.get(i), null);
            }
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Cleared so that a second removeFromMap, or a later addToMap, does not handle markers
        // that were already removed.
        markers.clear();
    }

    public void zoomToSpan() {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(start);
        points.add(end);
        if (drivePath != null && drivePath.getPolyline() != null) {
            points.addAll(drivePath.getPolyline());
        }
        // The box starts inverted, so the first point sets all four sides.
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLonPoint p : points) {
            if (p == null) {
                continue;
            }
            south = Math.min(south, p.getLatitude());
            north = Math.max(north, p.getLatitude());
            west = Math.min(west, p.getLongitude());
            east = Math.max(east, p.getLongitude());
        }
        // A box that is still inverted means no non-null point was seen, so the camera is left
        // alone.
        if (south > north) {
            return;
        }
        double span = Math.max(north - south, east - west);
        // About 360 degrees fill the screen at zoom 1; each level halves that.
        float zoom = span <= 0 ? 17f : (float) Math.max(3, Math.min(19, Math.log(360 / span) / Math.log(2)));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((south + north) / 2, (west + east) / 2), zoom));
    }

    private void marker(LatLonPoint point, String title) {
        if (point != null) {
            // Each marker is kept so that it can be removed later.
            markers.add(aMap.addMarker(new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude())).title(title)));
        }
    }
}
