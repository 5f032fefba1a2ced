package com.velmenex.asproject.wutongphxxb.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.velmenex.asproject.wutongphxxb.R;

/**
 * Load-more footer of the app's lists: "loading", "failed, tap to retry" and "no more" rows.
 */
public class MyCustomLoadMoreView extends LoadMoreView {

    public MyCustomLoadMoreView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
