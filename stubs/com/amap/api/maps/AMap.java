// Stand-in for the AMap SDK's AMap: the map model behind a MapView. It holds the markers, the camera
// and the "my location" source; touches on the view reach the touch, marker-click and drag listeners.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
    private static final int HIT_PX = 40;

    final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 10;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private Location myLocation;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private Marker pressed;
    private boolean dragging;
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            if (location != null && myLocationType == LOCATION_TYPE_LOCATE) {
                target = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
    };

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, projection);
        markers.add(marker);
        return marker;
    }

    /** The markers still on the map. */
    public List<Marker> getMapScreenMarkers() {
        // Unlike AMap, which gives only the markers inside the visible screen area, this stub
        // gives every marker that has not been removed, wherever the camera looks. It also drops
        // the removed markers from the map's list as it goes.
        List<Marker> shown = new ArrayList<>();
        for (Marker m : markers) {
            if (!m.isRemoved()) {
                shown.add(m);
            }
        }
        markers.retainAll(shown);
        return shown;
    }

    public void clear() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(myLocationListener);
        }
    }

    /** Turning the layer on asks the source for fixes; turning it off stops them. */
    public void setMyLocationEnabled(boolean enabled) {
        boolean was = myLocationEnabled;
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(myLocationListener);
        } else if (was) {
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /** The last fix the location source reported (the "blue dot"), or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    /** Called by MapView for each touch: a tap on a marker clicks it, a move from a draggable one drags it. */
    void onTouch(MotionEvent e) {
        if (touchListener != null) {
            touchListener.onTouch(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = markerAt((int) e.getX(), (int) e.getY());
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed != null && pressed.isDraggable() && markerDragListener != null) {
                    if (!dragging) {
                        dragging = true;
                        markerDragListener.onMarkerDragStart(pressed);
                    }
                    pressed.setPositionByPixels((int) e.getX(), (int) e.getY());
                    markerDragListener.onMarkerDrag(pressed);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressed != null && dragging) {
                    markerDragListener.onMarkerDragEnd(pressed);
                } else if (pressed != null && markerClickListener != null) {
                    if (!markerClickListener.onMarkerClick(pressed)) {
                        pressed.showInfoWindow();
                    }
                }
                pressed = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = null;
                break;
        }
    }

    private Marker markerAt(int x, int y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.isRemoved() || m.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(m.getPosition());
            if (Math.abs(p.x - x) <= HIT_PX && Math.abs(p.y - y) <= HIT_PX) {
                return m;
            }
        }
        return null;
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
