// Stand-in for SmartRefreshLayout 1.x (not served): a view shown above the content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
