// Stand-in for AndroidX ViewPager (androidx.viewpager.widget.ViewPager): only what the app calls.
// Pages are instantiated for the current item and offscreenPageLimit pages on each side, and kept
// until the adapter changes or its count drops below them. Every page fills the pager; pages are
// laid side by side (pageMargin apart) with the current one in view, and only the current page is
// VISIBLE (the others INVISIBLE). setCurrentItem tells the listeners' onPageSelected. There is no
// swipe gesture.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends ViewGroup {
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mPageMargin;
    private final TreeMap<Integer, Object> mItems = new TreeMap<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            for (Map.Entry<Integer, Object> e : mItems.entrySet()) mAdapter.destroyItem(this, e.getKey(), e.getValue());
            mAdapter.mViewPager = null;
        }
        mItems.clear();
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) adapter.mViewPager = this;
        populate();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    public int getPageMargin() {
        return mPageMargin;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    void dataSetChanged() {
        int count = mAdapter.getCount();
        while (!mItems.isEmpty() && mItems.lastKey() >= count) {
            Map.Entry<Integer, Object> last = mItems.pollLastEntry();
            mAdapter.destroyItem(this, last.getKey(), last.getValue());
        }
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        populate();
    }

    private void populate() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            int last = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenPageLimit);
            for (int i = Math.max(0, mCurItem - mOffscreenPageLimit); i <= last; i++) {
                if (!mItems.containsKey(i)) mItems.put(i, mAdapter.instantiateItem(this, i));
            }
            mAdapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
        }
        requestLayout();
    }

    /** The position of the page that this child view shows, or -1. */
    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> e : mItems.entrySet()) {
            if (mAdapter.isViewFromObject(child, e.getValue())) return e.getKey();
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = mAdapter == null ? -1 : positionOf(child);
            int left = getPaddingLeft() + (position - mCurItem) * (r - l + mPageMargin);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            child.setVisibility(position == mCurItem ? VISIBLE : INVISIBLE);
        }
    }
}
