// Stand-in for the AMap map SDK (not served by any registry): only the members this app calls.
package com.amap.api.maps.model;

/**
 * A marker added to an AMap; it shows the options it was added with.
 */
public class Marker {
    private final String id;
    private final MarkerOptions options;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
