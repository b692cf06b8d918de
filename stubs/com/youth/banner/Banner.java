// Stand-in for youth Banner 2.x (com.youth.banner.Banner): only what the app calls.
// A FrameLayout whose first child is a RecyclerView holding one page per adapter item (made and
// bound by the adapter, see BannerAdapter), each page as big as the banner; only the current page
// is VISIBLE (the others INVISIBLE beside it). After setAdapter the first page shows. Pages change
//   - by a horizontal swipe on the banner (a drag past the touch slop: leftwards = next page,
//     rightwards = previous), e.g. dispatchTouchEvent DOWN at x, MOVE and UP at x - 100 px;
//   - by auto-play: start() moves on one page every 3000 ms on the main looper (a test advances it
//     with shadowOf(getMainLooper()).idleFor(3, SECONDS)); stop() and destroy() end it.
// Paging wraps around (after the last page comes the first). Each change is told to the
// addOnPageChangeListener listeners (onPageSelected) and to the indicator. A click on the current
// page (a test: performClick() on the VISIBLE child of getChildAt(0)) calls the OnBannerListener
// with that page's data and position. setIndicator(indicator) adds the indicator's view at the
// bottom centre; setIndicator(indicator, false) only keeps it informed (the layout places it).
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

public class Banner<T, BA extends BannerAdapter<T, ?>> extends FrameLayout {
    private static final long LOOP_TIME = 3000;

    private final RecyclerView pages;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private BA adapter;
    private Indicator indicator;
    private OnBannerListener<T> bannerListener;
    private int current;
    private float downX;
    private boolean dragging;
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            setCurrent(current + 1);
            handler.postDelayed(this, LOOP_TIME);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pages = new RecyclerView(context, null);
        pages.setLayoutManager(new PageLayout());
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BA adapter) {
        this.adapter = adapter;
        adapter.setOnBannerListener(bannerListener);
        current = 0;
        pages.setAdapter(adapter);
        setCurrent(0);
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        bannerListener = listener;
        if (adapter != null) adapter.setOnBannerListener(listener);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setIndicator(Indicator indicator) {
        setIndicator(indicator, true);
    }

    public void setIndicator(Indicator indicator, boolean attachToBanner) {
        if (this.indicator != null && this.indicator.getIndicatorView().getParent() == this) removeView(this.indicator.getIndicatorView());
        this.indicator = indicator;
        if (attachToBanner) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
            addView(indicator.getIndicatorView(), lp);
        }
        indicator.onPageChanged(count(), current);
    }

    public void start() {
        stop();
        handler.postDelayed(loop, LOOP_TIME);
    }

    public void stop() {
        handler.removeCallbacks(loop);
    }

    public void destroy() {
        stop();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void setCurrent(int position) {
        int count = count();
        if (count == 0) return;
        current = (position % count + count) % count;
        showCurrent();
        pages.requestLayout();
        if (indicator != null) indicator.onPageChanged(count, current);
        // Only onPageSelected is called here; the real banner also reports onPageScrolled and
        // onPageScrollStateChanged as its ViewPager2 moves.
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(current);
    }

    private void showCurrent() {
        for (int i = 0; i < pages.getChildCount(); i++) pages.getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > touchSlop) {
            // The page switches at once when the finger lifts, with no scroll between pages,
            // unlike the real banner's ViewPager2 swipe.
            setCurrent(current + (ev.getX() < downX ? 1 : -1));
        }
        return true;
    }

    /** Lays every page over the whole banner, the current one in view (see the top comment). */
    private class PageLayout extends RecyclerView.LayoutManager {
        @Override
        public void onMeasure(int widthSpec, int heightSpec) {
            int width = MeasureSpec.getSize(widthSpec), height = 0, widthExactly = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                measureCell(getChildAt(i), widthExactly, heightSpec);
                height = Math.max(height, getCellHeight(getChildAt(i)));
            }
            height = resolveSize(height, heightSpec);
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(widthExactly, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        public void onLayoutChildren() {
            if (current >= getChildCount()) current = 0;
            for (int i = 0; i < getChildCount(); i++) layoutCell(getChildAt(i), getPaddingLeft() + (i - current) * getWidth(), getPaddingTop());
            showCurrent();
        }
    }
}
