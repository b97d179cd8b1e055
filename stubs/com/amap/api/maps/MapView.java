// Stand-in for the AMap SDK's MapView: a plain FrameLayout (no tiles are drawn) that owns one AMap,
// passes its touches to it and keeps the lifecycle state its host activity reports.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    public static final int CREATED = 1, RESUMED = 2, PAUSED = 3, DESTROYED = 4;
    private AMap map;
    private int state;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public int getState() {
        return state;
    }

    public void onCreate(Bundle savedInstanceState) {
        state = CREATED;
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray("map.camera");
        if (c != null) {
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(c[0], c[1]), (float) c[2]));
        }
    }

    public void onResume() {
        state = RESUMED;
    }

    public void onPause() {
        state = PAUSED;
    }

    public void onDestroy() {
        state = DESTROYED;
        if (map != null) {
            map.setMyLocationEnabled(false);
            map.clear();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = getMap().getCameraPosition();
        outState.putDoubleArray("map.camera", new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getMap().onTouch(event);
        super.dispatchTouchEvent(event);
        return true;
    }
}
