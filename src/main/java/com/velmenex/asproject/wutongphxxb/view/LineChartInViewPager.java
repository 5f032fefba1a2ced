/*
 * A LineChart that stops its parent from intercepting a touch gesture once the view's X scale is
 * above 1 and the finger has moved more than 5 pixels sideways from where it went down. The drag
 * then reaches the chart instead of an enclosing scrolling parent. Every event is still passed on
 * to the LineChart handler.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class LineChartInViewPager extends LineChart {
    public LineChartInViewPager(Context context) {
        super(context);
        initGesture();
    }

    public LineChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    public LineChartInViewPager(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initGesture();
    }

    /**
     * Recorded on ACTION_DOWN and compared on each ACTION_MOVE of the same gesture.
     */
    PointF downPoint = new PointF();

    private void initGesture() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 按下时记录当前的坐标
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //放大后在X轴上滑动时禁止父控件拦截
                if(getScaleX() > 1 &&  Math.abs(ev.getX()-downPoint.x)> 5){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }
}
