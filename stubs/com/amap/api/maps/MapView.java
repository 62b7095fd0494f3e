// Stand-in for the AMap map SDK (not served by any registry): only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;

/**
 * A view holding one AMap. It draws nothing; the lifecycle calls track whether it is resumed, and
 * the saved state keeps the camera position.
 */
public class MapView extends FrameLayout {
    private AMap map;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        if (map != null) {
            map.clear();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition position = map == null ? null : map.getCameraPosition();
        if (outState != null && position != null && position.target != null) {
            outState.putDouble("amap.camera.latitude", position.target.latitude);
            outState.putDouble("amap.camera.longitude", position.target.longitude);
            outState.putFloat("amap.camera.zoom", position.zoom);
        }
    }
}
