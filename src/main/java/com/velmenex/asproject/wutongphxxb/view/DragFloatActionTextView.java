/*
 * Gives a TextView the same drag behaviour as DragFloatActionButton. The raw finger position and
 * the parent size are captured at ACTION_DOWN, and the view follows each ACTION_MOVE step, clamped
 * to the parent's bounds. A step longer than 2 pixels starts a drag, which dragStart and
 * dragFinish report. Unlike the button, each listener call is skipped when no listener is set, so
 * the view can be dragged without one.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 可拖动的textview
 */

public class DragFloatActionTextView extends TextView {
    private static final String TAG = "DragButton";
    private boolean isDrag; //是否在拖动的标志
    private ViewGroup parent;
    private int lastX;  //上一移动时的X 坐标
    private int lastY;  //上一移动事的Y坐标
    private int parentHeight;   //父控件的高
    private int parentWidth;    //父控件的宽
    /**
     * Optional; every call site checks it for null first.
     */
    private onImageDragListener listener;

    public DragFloatActionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragFloatActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionTextView(Context context) {
        super(context);
    }

    public interface onImageDragListener {
        void dragStart();//拖动开始
        void dragFinish();//拖动结束
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen-relative coordinates stay stable while setX/setY move the view under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;//初始化一下
                this.setAlpha(0.9f);//初始化透明度
                this.setPressed(true);
                //这里是为了告诉父控件要比在onTouch（）返回值改变点击事件分发
                this.getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                //这里是获取父View的宽和高
                if (this.getParent() != null) {
                    parent = (ViewGroup) this.getParent();
                    parentHeight = parent.getHeight();
                    // These sizes are read only here and then bound the clamping for the whole
                    // gesture.
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.setAlpha(0.9f);
                // 当前移动到的(x,y)坐标减去开始时的(x,y)坐标
                int dx = x - lastX;
                int dy = y - lastY;
                // 移动的距离大于2就表示在拖动
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance > 2) {
                    if (!isDrag) {
                        isDrag = true;
                        if (listener!=null)
                        listener.dragStart();
                    }
                }
                float x1 = this.getX() + dx;
                float y1 = this.getY() + dy;
                //检测是否到达边缘 左上右下
                x1 = x1 < 0 ? 0 : x1 > parentWidth - this.getWidth() ? parentWidth - this.getWidth() : x1;
                // Example: with parentHeight 1920 and height 100, y1 is capped at 1820, and
                // negative values become 0.
                y1 = y1 < 0 ? 0 : y1 > parentHeight - this.getHeight() ? parentHeight - this.getHeight() : y1;
                this.setX(x1);
                this.setY(y1);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    this.setPressed(false);
                    if (listener!=null)
                    listener.dragFinish();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Returning true without super while dragging suppresses the TextView's click at release;
        // taps that never moved past the threshold keep normal click handling.
        return isDrag || super.onTouchEvent(event);
    }

    public void addImageViewDragListener(onImageDragListener listener) {
        this.listener = listener;
    }
}
