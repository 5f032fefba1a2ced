// Stand-in for SmartRefreshLayout 1.x (not served): a view shown below the content while pulling up and loading.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Shows or clears the "no more data" state. */
    void setNoMoreData(boolean noMoreData);
}
