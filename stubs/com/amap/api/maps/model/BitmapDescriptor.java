// Stand-in for the AMap map SDK (not served by any registry): only the members this app calls.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * A marker icon.
 */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
