/*
 * Maps one latitude and longitude pair to another map datum with a fixed polar-form formula and
 * returns the result as a LatLng.
 */
package com.cw.hichange.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Coordinate conversion between map datums.
 */
public class GPSConverterUtils {

    /**
     * Scale applied to each coordinate before the small sine and cosine corrections below.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** GCJ-02 (AMap/Google China) to BD-09 (Baidu). */
    public static LatLng gcj02_To_Bd09(double lat, double lon) {
        // x holds the longitude and y the latitude; the result is built back in LatLng's
        // (latitude, longitude) order.
        double x = lon;
        double y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new LatLng(bdLat, bdLon);
    }
}
