/*
 * Keeps a text view scrolled to its last line. After every layout it compares the line count times
 * the line height with the height inside the padding. It scrolls so the bottom is visible when the
 * text is taller, and back to the top when it fits. The scrollbar never fades out. Auto-scroll can
 * be switched off, and forceRefreshScroll queues the same check to run later.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoScrollTextView extends AppCompatTextView {
    /**
     * When false, layouts leave the scroll position as it is.
     */
    private boolean isAutoScrollEnabled = true; // 自动滚动开关

    public AutoScrollTextView(Context context) {
        super(context);
        init();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 滚动条不自动淡出
        setScrollbarFadingEnabled(false);
        // 显示垂直滚动条（如果需要立即显示可设为true）
        setVerticalScrollBarEnabled(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scrollToBottomIfNeeded();
    }

    /**
     * 检查并滚动到底部
     */
    private void scrollToBottomIfNeeded() {
        if (!isAutoScrollEnabled) return;

        // 计算文本总高度
        int contentHeight = getLineCount() * getLineHeight();

        // 当文本总高度超过可视区域时才滚动
        int visibleHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentHeight > visibleHeight) {
            scrollTo(0, contentHeight - visibleHeight);
        } else {
            // 如果没超过可视高度，确保顶部对齐
            scrollTo(0, 0);
        }
    }

    /**
     * 设置是否启用自动滚动
     * @param enabled true 启用自动滚动，false 禁用自动滚动
     */
    public void setAutoScrollEnabled(boolean enabled) {
        // Turning this off keeps the current scroll offset rather than resetting it.
        isAutoScrollEnabled = enabled;
    }

    /**
     * 强制刷新滚动（手动触发滚动检查）
     */
    public void forceRefreshScroll() {
        // Posted to the view's message queue, so the check runs after the current call returns,
        // not inside it.
        post(this::scrollToBottomIfNeeded);
    }
}
