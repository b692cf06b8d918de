// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): only what the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds its content (its other children, laid out over its whole area) with the header above and
 * the footer below it. Pulling the content down past the trigger height (when it cannot scroll
 * up), or {@link #autoRefresh()}, starts refreshing: the header shows and the refresh listener is
 * called; {@link #finishRefresh} ends it. Pulling up (when the content cannot scroll down and
 * there is more data), or {@link #autoLoadMore()}, does the same for loading more with the
 * footer; {@link #finishLoadMore} ends it and records whether there is no more data.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOAD = 2;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    /**
     * No header or footer is made when none is set, unlike the library, which adds a default one
     * when the layout is attached.
     */
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /** How far the content is moved: down (> 0) for the header, up (< 0) for the footer. */
    private int mSpinner;
    private final int mTriggerHeight;
    private final int mTouchSlop;
    private float mDownY;
    private int mDrag = DRAG_NONE;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mNoMoreData);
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
        return this;
    }

    /** Starts refreshing as a pull would; false when refresh is off or already busy. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        int height = Math.max(mTriggerHeight, mHeader == null ? 0 : mHeader.getView().getMeasuredHeight());
        moveSpinner(height);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, height, height * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts loading more as a pull would; false when load-more is off, busy or out of data. */
    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        int height = Math.max(mTriggerHeight, mFooter == null ? 0 : mFooter.getView().getMeasuredHeight());
        moveSpinner(-height);
        if (mFooter != null) {
            mFooter.onStartAnimator(this, height, height * 2);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(() -> {
            if (mRefreshing) {
                mRefreshing = false;
                int stay = mHeader == null ? 0 : mHeader.onFinish(this, success);
                postDelayed(() -> moveSpinner(0), stay);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            mNoMoreData = noMoreData;
            if (mFooter != null) {
                mFooter.setNoMoreData(noMoreData);
            }
            if (mLoading) {
                mLoading = false;
                int stay = mFooter == null ? 0 : mFooter.onFinish(this, success);
                postDelayed(() -> moveSpinner(0), stay);
            }
        }, delayed);
        return this;
    }

    /**
     * The content jumps straight to the new offset here, where the library animates the move, so
     * auto starts and finishes show no slide.
     */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        requestLayout();
        invalidate();
    }

    private boolean isContent(View child) {
        return (mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child)) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        int bottom = b - t - getPaddingBottom() + mSpinner;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDrag != DRAG_NONE;
    }

    private void startDrag(float dy) {
        if (mDrag != DRAG_NONE || mRefreshing || mLoading) {
            return;
        }
        if (dy > mTouchSlop && mEnableRefresh && !contentCanScroll(-1)) {
            mDrag = DRAG_REFRESH;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !contentCanScroll(1)) {
            mDrag = DRAG_LOAD;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                return mEnableRefresh || mEnableLoadMore;
            case MotionEvent.ACTION_MOVE:
                startDrag(dy);
                if (mDrag == DRAG_REFRESH) {
                    moveSpinner((int) Math.max(0, dy / 2));
                } else if (mDrag == DRAG_LOAD) {
                    moveSpinner((int) Math.min(0, dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int drag = mDrag;
                mDrag = DRAG_NONE;
                if (drag != DRAG_NONE) {
                    boolean started = Math.abs(mSpinner) >= mTriggerHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (drag == DRAG_REFRESH ? autoRefresh() : autoLoadMore());
                    if (!started) {
                        moveSpinner(0);
                    }
                }
                break;
            default:
                break;
        }
        return mDrag != DRAG_NONE;
    }
}
