/*
 * Tells whether any of a set of runtime permissions is still missing, checking each one against
 * the application context.
 */
package com.cw.hichange.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions.
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeping the application context means the checker holds no reference to an activity.
        mContext = context.getApplicationContext();
    }

    /** True if any of the permissions is not granted. */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; an empty argument list gives false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        // Only an explicit PERMISSION_DENIED counts as missing.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
