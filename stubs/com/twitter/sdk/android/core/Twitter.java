// Stand-in for the Twitter kit (not served by any registry): only the members this app calls.
package com.twitter.sdk.android.core;

import android.util.Log;

/**
 * Keeps the configuration the app initialises the kit with.
 */
public class Twitter {
    private static final String TAG = "Twitter";

    private static TwitterConfig config;

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        if (twitterConfig.isDebug() && twitterConfig.getLogger() != null) {
            twitterConfig.getLogger().log(Log.DEBUG, TAG, "initialized");
        }
    }

    /**
     * The configuration given to initialize, or null before it.
     */
    public static synchronized TwitterConfig getConfig() {
        return config;
    }
}
