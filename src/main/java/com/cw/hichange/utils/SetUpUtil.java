package com.cw.hichange.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App version, sent as the "version" header and shown in the settings.
 */
public class SetUpUtil {

    public static String getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
