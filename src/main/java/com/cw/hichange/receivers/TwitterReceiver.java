/*
 * Turns three Twitter composer broadcast actions into TwitterEvent codes posted on the default
 * EventBus, where subscribers read the code with getCode. Any other action is ignored and posts
 * nothing.
 */
package com.cw.hichange.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the Twitter composer's result broadcasts (registered in the manifest) and posts a
 * TwitterEvent: 1 uploaded, 2 upload failed, 0 cancelled.
 */
public class TwitterReceiver extends BroadcastReceiver {

    public static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    public static final String UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";
    public static final String TWEET_COMPOSE_CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each comparison is written constant-first, so an intent with a null action matches none
        // of them and does not throw.
        String action = intent.getAction();
        if (UPLOAD_SUCCESS.equals(action)) {
            EventBus.getDefault().post(new TwitterEvent(1));
        } else if (UPLOAD_FAILURE.equals(action)) {
            EventBus.getDefault().post(new TwitterEvent(2));
        } else if (TWEET_COMPOSE_CANCEL.equals(action)) {
            EventBus.getDefault().post(new TwitterEvent(0));
        }
    }

    public static class TwitterEvent {

        /**
         * Immutable, so a single posted event can be read safely by several subscribers.
         */
        private final int code;

        public TwitterEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
