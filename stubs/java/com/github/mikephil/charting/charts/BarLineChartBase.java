// Stand-in for MPAndroidChart (not served): a chart with x and y axes, a visible x window that can be moved, and tap-to-highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * At most visibleXRangeMaximum x units are shown at once, starting at the x given to
 * moveViewToX (or dragged to). A tap highlights the nearest point and tells the listener.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDragEnabled = true;
    /**
     * These scale and zoom flags are only stored and never read, so this stub never zooms, while
     * the library zooms by pinch and double tap when they are enabled.
     */
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoomEnabled = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeftX = -Float.MAX_VALUE;
    protected final Paint mGridBackgroundPaint = new Paint();

    private float mDownX;
    private float mDownLeftX;
    private boolean mDragging;
    private final int mTouchSlop;

    public BarLineChartBase(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Moves the visible window so that it starts at xValue. */
    public void moveViewToX(float xValue) {
        mViewLeftX = xValue;
        invalidate();
    }

    public float getLowestVisibleX() {
        return visibleLeft();
    }

    public float getHighestVisibleX() {
        return visibleLeft() + visibleRange();
    }

    // ---- value to pixel ----

    protected float xMin() {
        return getXAxis().isAxisMinCustom() ? getXAxis().getAxisMinimum() : mData.getXMin();
    }

    protected float xMax() {
        return getXAxis().isAxisMaxCustom() ? getXAxis().getAxisMaximum() : mData.getXMax();
    }

    protected float yMin() {
        // Only the left axis sets the y range, and values get no padding, whereas the library
        // gives right-axis data sets the right axis's range and by default adds space above and
        // below.
        return mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : mData.getYMin();
    }

    protected float yMax() {
        return mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : mData.getYMax();
    }

    private float visibleRange() {
        return Math.min(mVisibleXRangeMaximum, xMax() - xMin());
    }

    private float visibleLeft() {
        float maxLeft = xMax() - visibleRange();
        return Math.max(xMin(), Math.min(mViewLeftX, maxLeft));
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private float contentLeft() {
        // Content insets are a fixed 10 dp plus the extra offsets; the library sizes them to fit
        // axis labels and the legend.
        return getPaddingLeft() + (10 + mExtraLeftOffset) * density();
    }

    private float contentRight() {
        return getWidth() - getPaddingRight() - (10 + mExtraRightOffset) * density();
    }

    private float contentTop() {
        return getPaddingTop() + (10 + mExtraTopOffset) * density();
    }

    private float contentBottom() {
        return getHeight() - getPaddingBottom() - (10 + mExtraBottomOffset) * density();
    }

    protected float pixelX(float x) {
        float range = visibleRange();
        float fraction = range <= 0 ? 0.5f : (x - visibleLeft()) / range;
        return contentLeft() + fraction * (contentRight() - contentLeft());
    }

    protected float pixelY(float y) {
        float range = yMax() - yMin();
        float fraction = range <= 0 ? 0.5f : (y - yMin()) / range;
        if (mAxisLeft.isInverted()) {
            fraction = 1 - fraction;
        }
        return contentBottom() - fraction * (contentBottom() - contentTop());
    }

    protected boolean isXVisible(float x) {
        return x >= visibleLeft() && x <= visibleLeft() + visibleRange();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mDrawGridBackground) {
            canvas.drawRect(contentLeft(), contentTop(), contentRight(), contentBottom(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.BLACK);
            canvas.drawRect(contentLeft(), contentTop(), contentRight(), contentBottom(), border);
        }
        if (valuesToHighlight()) {
            Highlight h = mIndicesToHighlight[0];
            h.setDraw(pixelX(h.getX()), pixelY(h.getY()));
        }
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownLeftX = visibleLeft();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && mDragEnabled && contentRight() > contentLeft()) {
                    // Movement stops the moment the finger lifts; the library by default keeps the
                    // chart gliding with deceleration.
                    mViewLeftX = mDownLeftX - dx * visibleRange() / (contentRight() - contentLeft());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mHighLightPerTapEnabled) {
                    highlightValue(nearestTo(event.getX(), event.getY()), true);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * py is ignored, so the nearest point is chosen by horizontal pixel distance alone; the
     * library also weighs vertical distance and drops taps beyond a maximum highlight distance.
     */
    private Highlight nearestTo(float px, float py) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (!isXVisible(e.getX())) {
                    continue;
                }
                float distance = Math.abs(pixelX(e.getX()) - px);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
