// Stand-in for the Twitter kit (not served by any registry): only the members this app calls.
package com.twitter.sdk.android.core;

import android.util.Log;

/**
 * Writes to logcat the messages at logLevel or above.
 */
public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void log(int priority, String tag, String msg) {
        if (priority >= logLevel) {
            Log.println(priority, tag, msg);
        }
    }
}
