/*
 * Loads an image URL into an ImageView with rounded corners through Glide, behind one lazily
 * created shared instance.
 */
package com.cw.hichange.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide helpers.
 */
public class GlideUtils {

    private static GlideUtils instance;

    public static GlideUtils getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /** Loads url into the view with rounded corners of radius px. */
    public void LoadContextRoundBitmap(Context context, String url, ImageView imageView, int radius) {
        // The radius goes to RoundedCorners as pixels, not dp.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
