/*
 * Tells an optional listener about each touch, then hands the event to SmartRefreshLayout
 * unchanged. Each move reports scrolling, and a lift or cancel reports the stop.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout that also reports when the user is scrolling its content (every move of a
 * touch) and when the touch ends.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {

    private OnScrollStatusListener onScrollStatusListener;

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStatusListener(OnScrollStatusListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees each event before any child, and the listener is called before
        // the layout handles it. onScrolling therefore fires on every move event, even one that
        // scrolls nothing.
        if (onScrollStatusListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    onScrollStatusListener.onScrolling();
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled gesture ends the scroll just like a lift.
                case MotionEvent.ACTION_CANCEL:
                    onScrollStatusListener.onScrollStop();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnScrollStatusListener {
        void onScrolling();

        void onScrollStop();
    }
}
