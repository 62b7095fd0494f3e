/*
 * Decodes a photo into a Bitmap and turns it upright. amendRotatePhoto decodes from the file path
 * when it can and falls back to the content Uri. It then asks readPictureDegree for the angle in
 * the file's EXIF orientation tag. The angle is read only from the path, so a photo decoded from
 * the Uri alone comes back unrotated.
 */
package com.cw.hichange.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Photo helpers.
 */
public class PhotoBitmapUtils {

    /**
     * Decodes the photo (from path, else from uri) and turns it upright according to its EXIF
     * orientation.
     */
    public static Bitmap amendRotatePhoto(String originpath, Context context, Uri uri) throws IOException {
        // A null or undecodable path leaves bitmap null, and decoding moves on to the Uri.
        Bitmap bitmap = originpath == null ? null : BitmapFactory.decodeFile(originpath);
        if (bitmap == null && uri != null) {
            InputStream input = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(input);
            if (input != null) {
                input.close();
            }
        }
        if (bitmap == null) {
            // When both sources fail, the caller gets an IOException rather than a null bitmap.
            throw new IOException("cannot decode photo " + originpath);
        }
        int degree = originpath == null ? 0 : readPictureDegree(originpath);
        // An upright photo is returned as decoded, with no extra copy.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotating by 90 or 270 makes a new bitmap with width and height swapped; true turns on
        // filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; mirrored or unknown orientations count as
            // 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block is printed and treated as no rotation.
            e.printStackTrace();
        }
        return 0;
    }
}
