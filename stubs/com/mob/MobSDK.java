// Stand-in for MobSDK (not served by any registry): only the members this app calls.
package com.mob;

import android.content.Context;

/**
 * Keeps the application context (ShareSDK's platforms use it) and the user's privacy-policy grant.
 */
public class MobSDK {
    private static Context context;
    private static Boolean policyGranted;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }

    /**
     * Records the grant and reports it as submitted.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        synchronized (MobSDK.class) {
            policyGranted = granted;
        }
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /**
     * The last grant submitted, or null before any.
     */
    public static synchronized Boolean getPolicyGranted() {
        return policyGranted;
    }
}
