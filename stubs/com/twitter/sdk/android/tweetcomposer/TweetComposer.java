// Stand-in for the Twitter kit (not served by any registry): only the members this app calls.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

/**
 * Tweet composer. There is no Twitter service here: show() records the tweet
 * (getLastText/getLastUrl) as posted and sends the broadcast a composer sends when a tweet went
 * out, ACTION_UPLOAD_SUCCESS, to the app's own package.
 */
public class TweetComposer {
    public static final String ACTION_UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";

    private static String lastText;
    private static URL lastUrl;

    /**
     * Text of the last tweet that went out, or null.
     */
    public static synchronized String getLastText() {
        return lastText;
    }

    /**
     * Link of the last tweet that went out, or null.
     */
    public static synchronized URL getLastUrl() {
        return lastUrl;
    }

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            synchronized (TweetComposer.class) {
                lastText = text;
                lastUrl = url;
            }
            context.sendBroadcast(new Intent(ACTION_UPLOAD_SUCCESS).setPackage(context.getPackageName()));
        }
    }
}
