// Stand-in for the LINE SDK (not served by any registry): only the members this app calls.
package com.linecorp.linesdk.api;

/**
 * Client of the LINE API for one channel.
 */
public class LineApiClient {
    private final String channelId;

    LineApiClient(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
