// Stand-in for SmartRefreshLayout 1.x (not served): a layout that holds one content view with a pull-down header and a pull-up footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Children from XML: a RefreshHeader view, a RefreshFooter view and the content (any other view).
 * The header sits just above the content and the footer just below; pulling past a header's (or
 * footer's) height and letting go starts a refresh (or a load), which the listeners hear about and
 * finishRefresh / finishLoadMore end. With auto load-more on, scrolling a list to its end starts a
 * load too. Load-more turns on with a load-more listener or footer unless setEnableLoadMore was
 * called.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private int mOffset;

    private RecyclerView mWatchedList;
    private final RecyclerView.OnScrollListener mAutoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only a RecyclerView found in the content is watched, so other scrolling content
            // starts a load only by pulling; the library also auto-loads for other list types.
            if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                startLoading();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Without a header or footer child, pulling does nothing here, whereas the library
            // supplies a default header and footer when none is set.
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
                if (!mManualLoadMore) {
                    mEnableLoadMore = true;
                }
            } else if (mContent == null) {
                setContent(child);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshInternal)) {
            setContent(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            setContent(null);
        }
    }

    private void setContent(View content) {
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mAutoLoadListener);
            mWatchedList = null;
        }
        mContent = content;
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            mWatchedList = (RecyclerView) target;
            mWatchedList.addOnScrollListener(mAutoLoadListener);
        }
    }

    /** The view that scrolls: the content, or the first scrolling view inside it. */
    private View scrollTarget() {
        View found = findScrolling(mContent);
        return found != null ? found : mContent;
    }

    private static View findScrolling(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mHeader != null && mHeader.getView() != header.getView() && mHeader.getView().getParent() == this) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        attach(header.getView(), 0);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mFooter != null && mFooter.getView() != footer.getView() && mFooter.getView().getParent() == this) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        attach(footer.getView(), -1);
        footer.setNoMoreData(mNoMoreData);
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        return this;
    }

    private void attach(View view, int index) {
        ViewParent parent = view.getParent();
        if (parent == this) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        addView(view, index, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // ---- settings ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---- refresh and load ----

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        // The content jumps to the refreshing position at once, while the library waits briefly
        // and animates the header down.
        startRefreshing();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        startLoading();
        return true;
    }

    private void startRefreshing() {
        setOffset(mHeader == null ? 0 : mHeader.getView().getMeasuredHeight());
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoading() {
        if (mState != RefreshState.None && mState != RefreshState.PullUpToLoad && mState != RefreshState.ReleaseToLoad) {
            return;
        }
        if (!mEnableLoadMore || mNoMoreData) {
            return;
        }
        setOffset(mFooter == null ? 0 : -mFooter.getView().getMeasuredHeight());
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            // Refresh ends at once, passing through RefreshFinish straight to None, whereas the
            // library keeps the finished header showing for a moment and animates back.
            setState(RefreshState.RefreshFinish);
            if (mHeader != null) {
                mHeader.onFinish(this, success);
            }
            setOffset(0);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // Like finishRefresh, this snaps back with no delay or animation, unlike the library.
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            if (mFooter != null) {
                mFooter.onFinish(this, success);
            }
            setOffset(0);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    /** Positive: content and header moved down; negative: content and footer moved up. */
    private void setOffset(int offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(Math.max(offset, 0));
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(Math.min(offset, 0));
        }
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != RefreshState.None) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                View target = scrollTarget();
                if (dy > mTouchSlop && mEnableRefresh && mHeader != null
                        && (target == null || !target.canScrollVertically(-1))) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && mEnableLoadMore && mFooter != null
                        && (target == null || !target.canScrollVertically(1))) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // The offset follows the finger at half rate with no upper bound, while the
                    // library damps the pull and caps it at a multiple of the header or footer
                    // height.
                    onPull((int) ((ev.getY() - mDownY) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onPull(int offset) {
        if (offset > 0 && mEnableRefresh && mHeader != null) {
            setOffset(offset);
            int height = mHeader.getView().getMeasuredHeight();
            setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0 && mEnableLoadMore && mFooter != null) {
            setOffset(offset);
            int height = mFooter.getView().getMeasuredHeight();
            setState(-offset >= height && !mNoMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setOffset(0);
            setState(RefreshState.None);
        }
    }

    private void onRelease(boolean up) {
        if (up && mState == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (up && mState == RefreshState.ReleaseToLoad) {
            startLoading();
        } else {
            setOffset(0);
            setState(RefreshState.None);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == mContent) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                contentWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                contentHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        int width = resolveSize(Math.max(contentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop;
            if (mHeader != null && child == mHeader.getView()) {
                childTop = top - child.getMeasuredHeight() - lp.bottomMargin;
            } else if (mFooter != null && child == mFooter.getView()) {
                childTop = bottom + lp.topMargin;
            } else {
                childTop = top + lp.topMargin;
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        // A refresh started before the first layout only now knows the header's height.
        int offset = mOffset;
        if (mState == RefreshState.Refreshing && mHeader != null) {
            offset = mHeader.getView().getMeasuredHeight();
        } else if (mState == RefreshState.Loading && mFooter != null) {
            offset = -mFooter.getView().getMeasuredHeight();
        }
        if (offset != 0 || mOffset != 0) {
            setOffset(offset);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
