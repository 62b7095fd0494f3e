/*
 * Measures and empties the app's internal cache dir, plus its external cache dir when external
 * storage is mounted. getTotalCacheSize adds up the recursive file sizes from getFolderSize and
 * turns the byte total into text with getFormatSize. clearAllCache walks the same dirs through
 * deleteDir.
 */
package com.cw.hichange.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and cleanup of the app's cache dirs (internal and external).
 */
public class DataCleanManagerUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what is inside dir; the dir itself stays. */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null when the directory cannot be read, and that case is treated as
        // having nothing to delete.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // A subdirectory's contents are deleted first, because File.delete fails on a non-empty
        // directory. Failed deletes are ignored.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file counts its own length. A directory counts only the sum of its contents, not its
        // own entry.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Bytes as text with one decimal: "0.0KB", "1.2MB", "3.4GB". */
    private static String getFormatSize(double size) {
        // Example: 1,572,864 bytes is 1536 KB, which is not under 1024, so it becomes 1.5 MB and
        // is returned as "1.5MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return format(kiloByte) + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return format(megaByte) + "MB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1024) {
            return format(gigaByte) + "GB";
        }
        return format(gigaByte / 1024) + "TB";
    }

    private static String format(double value) {
        // new BigDecimal(double) takes the exact binary value, and HALF_UP rounds it to one
        // decimal place. toPlainString keeps exponent notation out of the text.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
