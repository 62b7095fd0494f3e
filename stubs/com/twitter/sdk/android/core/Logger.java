// Stand-in for the Twitter kit (not served by any registry): only the members this app calls.
package com.twitter.sdk.android.core;

/**
 * Where the kit writes its log; priority is an android.util.Log level.
 */
public interface Logger {
    void log(int priority, String tag, String msg);
}
