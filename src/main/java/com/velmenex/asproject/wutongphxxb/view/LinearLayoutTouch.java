/*
 * Decides, per touch, whether the outer pager may take a drag from this page. On a press all
 * ancestors are barred from intercepting. Once the finger has moved past the touch slop, the bar
 * stays only for a mostly horizontal drag that the first ViewPager2 found below this layout can
 * still follow; otherwise it is lifted.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * LinearLayout root of a page that holds its own ViewPager2. A horizontal drag that the inner
 * pager can still follow is kept from the outer pager; vertical drags and drags past the inner
 * pager's first or last page go to the parents as usual.
 */
public class LinearLayoutTouch extends LinearLayout {

    private final int touchSlop;
    private float downX;
    private float downY;

    public LinearLayoutTouch(Context context) {
        this(context, null);
    }

    public LinearLayoutTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Barring ancestors at the press keeps the outer pager from claiming the
                    // gesture before its direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // Inside the slop the bar set at the press stays as it is.
                    if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) break;
                    ViewPager2 pager = findPager(this);
                    boolean horizontal = Math.abs(dx) > Math.abs(dy);
                    // A drag to the right (dx > 0) heads to the previous page, so it needs a page
                    // before the current one, and a drag to the left needs one after it. With 3
                    // pages at item 2, a left drag gives false and the outer pager may take over.
                    boolean innerCanScroll = pager != null && pager.getAdapter() != null
                            && (dx > 0 ? pager.getCurrentItem() > 0
                            : pager.getCurrentItem() < pager.getAdapter().getItemCount() - 1);
                    getParent().requestDisallowInterceptTouchEvent(horizontal && innerCanScroll);
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Depth-first search starting at the given view, children in order; returns the first
     * ViewPager2 met, or null.
     */
    private ViewPager2 findPager(View view) {
        if (view instanceof ViewPager2) return (ViewPager2) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager2 pager = findPager(group.getChildAt(i));
                if (pager != null) return pager;
            }
        }
        return null;
    }
}
