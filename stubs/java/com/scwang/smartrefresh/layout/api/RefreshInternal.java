// Stand-in for SmartRefreshLayout 1.x (not served): what a header or footer view hears from its refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {

    @NonNull
    View getView();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** The refresh or load ended; success false means it failed. */
    void onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
