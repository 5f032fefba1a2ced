package com.velmenex.asproject.wutongphxxb.view;

/**
 * Load-more footer of the special-line list; the same rows as the app's other lists.
 */
public class LineListAdapterLoadMoreView extends MyCustomLoadMoreView {

    public LineListAdapterLoadMoreView() {
    }
}
