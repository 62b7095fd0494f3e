// Stand-in for the Twitter kit (not served by any registry): only the members this app calls.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    private final Context context;
    private final Logger logger;
    private final TwitterAuthConfig twitterAuthConfig;
    private final boolean debug;

    private TwitterConfig(Builder builder) {
        context = builder.context;
        logger = builder.logger;
        twitterAuthConfig = builder.twitterAuthConfig;
        debug = builder.debug;
    }

    public Context getContext() {
        return context;
    }

    public Logger getLogger() {
        return logger;
    }

    public TwitterAuthConfig getTwitterAuthConfig() {
        return twitterAuthConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final Context context;
        private Logger logger;
        private TwitterAuthConfig twitterAuthConfig;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * A null logger is stored here as given, while the Twitter kit's builder throws
         * IllegalArgumentException for a null logger.
         */
        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig twitterAuthConfig) {
            this.twitterAuthConfig = twitterAuthConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
