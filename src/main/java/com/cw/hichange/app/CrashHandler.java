/*
 * Installs one process-wide handler for uncaught exceptions that logs the thread name, message and
 * stack trace, then runs an optional callback.
 */
package com.cw.hichange.app;

import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    private static CrashHandler crashHandler;
    private CrashCallback callback;

    private CrashHandler(CrashCallback callback) {
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.callback = callback;
    }

    public static synchronized void init() {
        init(null);
    }

    /**
     * Only the first call creates the handler; later calls return early, so a callback passed
     * afterward is ignored.
     */
    public static synchronized void init(CrashCallback callback) {
        if (crashHandler != null)
            return;
        crashHandler = new CrashHandler(callback);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, t.getName() + ":" + e.getMessage(), e);

        if (callback != null)
            callback.callback();
    }

    public interface CrashCallback {
        void callback();
    }

}
