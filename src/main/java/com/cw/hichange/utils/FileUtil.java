/*
 * Resolves a Uri picked by the user to a readable local file path. getFilePathByUri tries three
 * sources in order: the Uri's own path for file Uris, then the DATA column from a content-resolver
 * query, then copyToCache, which streams the Uri's content into a new file in the cache directory.
 * Each later step runs only when the earlier ones gave no usable path, and null comes back when
 * all of them fail.
 */
package com.cw.hichange.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * Path of the file behind a picked Uri. A file Uri gives its path; a content Uri gives the media
     * store's DATA column, or, when the provider has no file path, a copy in the cache dir.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        // A null Uri returns null without touching the content resolver.
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Any exception from the query, such as a provider that rejects the DATA projection,
            // is caught below and leaves path null, so the copy step still runs.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex gives -1 when the provider did not return the column, hence the
                // check before reading.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A path that this app cannot read counts as no path, so the content is copied instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // The millisecond timestamp in the name gives each pick its own file in the cache
        // directory.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // When the resolver gives no stream, the method returns null before any cache file is
            // opened.
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
