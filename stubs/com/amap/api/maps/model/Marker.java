// Stand-in for the AMap SDK's Marker: a point on the map with its title, icon and info-window state.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;

public final class Marker {
    private final MarkerOptions options;
    private final Projection projection;
    private LatLng position;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(MarkerOptions options, Projection projection) {
        this.options = options;
        this.projection = projection;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Puts the marker at the map point under screen pixel (x, y). */
    public void setPositionByPixels(int x, int y) {
        position = projection.fromScreenLocation(new Point(x, y));
    }

    public String getTitle() {
        return options.title;
    }

    public boolean isDraggable() {
        return options.draggable;
    }

    public void showInfoWindow() {
        infoWindowShown = !removed;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return removed;
    }
}
