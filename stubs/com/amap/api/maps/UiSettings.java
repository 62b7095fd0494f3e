// Stand-in for the AMap map SDK (not served by any registry): only the members this app calls.
package com.amap.api.maps;

/**
 * Map control settings; the stand-in map only keeps them.
 */
public class UiSettings {
    private int zoomPosition;
    private boolean scaleControlsEnabled;
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setZoomPosition(int zoomPosition) {
        this.zoomPosition = zoomPosition;
    }

    public void setScaleControlsEnabled(boolean scaleControlsEnabled) {
        this.scaleControlsEnabled = scaleControlsEnabled;
    }

    public void setMyLocationButtonEnabled(boolean myLocationButtonEnabled) {
        this.myLocationButtonEnabled = myLocationButtonEnabled;
    }

    @Override
    public String toString() {
        return "UiSettings{zoomPosition=" + zoomPosition + ", scaleControlsEnabled=" + scaleControlsEnabled
                + ", myLocationButtonEnabled=" + myLocationButtonEnabled + "}";
    }
}
