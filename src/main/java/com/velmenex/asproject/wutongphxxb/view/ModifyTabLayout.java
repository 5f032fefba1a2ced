/*
 * Builds a horizontally scrolling tab strip for a ViewPager. Inside the scroll view a FrameLayout
 * stacks a row of TextView tabs and a thin line aligned to its bottom edge; the line is only
 * resized and shifted with translationX. setupWithViewPager creates the tabs from the adapter's
 * page titles and subscribes to the pager. Its scroll offsets move the line between tabs, and its
 * page selections recolour the texts. The line's place depends on laid-out tab widths, hence the
 * posted initBottomLine after size changes.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip for a ViewPager: one text per page (the page titles) and a bottom line that follows
 * the pager. Tab texts and the line can be styled and resized by the caller; after changing sizes
 * call initBottomLine.
 */
public class ModifyTabLayout extends HorizontalScrollView {

    private final FrameLayout container;
    private final LinearLayout layContent;
    private final View bottomLine;
    /**
     * Tabs in page order: index i belongs to pager page i, which both moveBottomLine and
     * updateTextColors rely on.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private int textColorSelect = Color.parseColor("#0D79FF");
    private int textColorUnSelect = Color.parseColor("#333848");
    /**
     * A value of 0 makes the line take the width of the tab it is under; a positive value fixes
     * it.
     */
    private int bottomLineWidth;

    public ModifyTabLayout(Context context) {
        this(context, null);
    }

    public ModifyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // The default line height is 2 dp, converted to pixels.
        int bottomLineHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        layContent = new LinearLayout(context);
        layContent.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(layContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(textColorSelect);
        container.addView(bottomLine, new FrameLayout.LayoutParams(0, bottomLineHeight, Gravity.BOTTOM));
    }

    /**
     * Height of the strip in pixels.
     */
    public void setViewHeight(int height) {
        // Params are null until the strip has been given a parent; in that case only the
        // container's minimum height is set.
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
        container.setMinimumHeight(height);
    }

    public void setBottomLineHeightBgResId(@DrawableRes int resId) {
        bottomLine.setBackgroundResource(resId);
    }

    public void setBottomLineHeight(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomLine.getLayoutParams();
        params.height = height;
        bottomLine.setLayoutParams(params);
    }

    public void setBottomLineWidth(int width) {
        bottomLineWidth = width;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomLine.getLayoutParams();
        params.width = width;
        bottomLine.setLayoutParams(params);
    }

    public void setmTextColorSelectId(@ColorRes int colorRes) {
        // Only the tab texts are recoloured; the bottom line keeps whatever background it has.
        textColorSelect = ContextCompat.getColor(getContext(), colorRes);
        updateTextColors();
    }

    public void setmTextColorUnSelectId(@ColorRes int colorRes) {
        textColorUnSelect = ContextCompat.getColor(getContext(), colorRes);
        updateTextColors();
    }

    /**
     * The LinearLayout holding the tab texts; its layout params are FrameLayout params.
     */
    public LinearLayout getLayContent() {
        return layContent;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public TextView getTextView(int index) {
        return tabs.get(index);
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from then on.
     */
    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        tabs.clear();
        layContent.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Clicks read the field, so they act on the pager of the latest setupWithViewPager
            // call.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            layContent.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            tabs.add(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left of the visible area and positionOffset the
                // fraction toward the next page, so one call covers drags in both directions.
                moveBottomLine(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                updateTextColors();
            }
        });
        updateTextColors();
        initBottomLine();
    }

    /**
     * Places the bottom line under the current tab once the tabs have been laid out.
     */
    public void initBottomLine() {
        // Posted because tab widths and lefts are 0 until the tabs are laid out. Running after
        // layout puts the line under the current tab at rest.
        post(() -> moveBottomLine(viewPager == null ? 0 : viewPager.getCurrentItem(), 0));
    }

    private void moveBottomLine(int position, float offset) {
        // Out-of-range positions leave the line where it is, including calls made before any tab
        // exists.
        if (position < 0 || position >= tabs.size()) return;
        TextView tab = tabs.get(position);
        int lineWidth = bottomLineWidth > 0 ? bottomLineWidth : tab.getWidth();
        // Layout is requested only when the width really changes, since this runs on every scroll
        // frame.
        if (bottomLine.getLayoutParams().width != lineWidth) {
            bottomLine.getLayoutParams().width = lineWidth;
            bottomLine.requestLayout();
        }
        // Tab lefts are relative to the tab row, which sits at the container's left edge, so they
        // serve as the line's translation. Take a tab at left 0, width 100, a 40 px line, and a
        // next tab at left 100, width 120. Then x is 30 and nextX is 140, and an offset of 0.5
        // gives 30 + 110 × 0.5 = 85.
        float x = tab.getLeft() + (tab.getWidth() - lineWidth) / 2f;
        if (offset > 0 && position + 1 < tabs.size()) {
            TextView next = tabs.get(position + 1);
            float nextX = next.getLeft() + (next.getWidth() - lineWidth) / 2f;
            x += (nextX - x) * offset;
        }
        bottomLine.setTranslationX(x);
    }

    private void updateTextColors() {
        // Without a pager, the first tab is shown as selected.
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == current ? textColorSelect : textColorUnSelect);
        }
    }
}
