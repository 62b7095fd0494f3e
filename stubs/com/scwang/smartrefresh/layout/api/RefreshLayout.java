// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * What the refresh and load-more callbacks receive to end their state.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    /**
     * Ends loading and allows no further load-more until the next refresh.
     */
    void finishLoadMoreWithNoMoreData();
}
