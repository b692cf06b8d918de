// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView): only what the app
// calls.
// Design: there is no recycling. setAdapter and every notify* call bind at once: one ViewHolder per
// item (a position keeps its holder while its view type stays the same, and is bound again), and
// the item views are this view's children in adapter order, so getChildAt(i) is position i. Item
// decorations' offsets are gathered into each child's LayoutParams before measuring; their onDraw
// runs under the children. The LayoutManager measures and places the children:
//   - onMeasure(widthSpec, heightSpec): measure every child with measureCell(child, cellWidthSpec,
//     cellHeightSpec) (the cell is the child plus its decoration insets and margins) and call
//     setMeasuredDimension(w, h) with the list's own size;
//   - onLayoutChildren(): place every child's cell with layoutCell(child, left, top), in this
//     view's coordinates (padding is the layout manager's to add); getCellWidth/getCellHeight give
//     the cell sizes, getWidth/getHeight/getPadding* the list's.
// A subclass of LayoutManager (in any package) implements these two; scrollToPosition may be
// overridden (by default it scrolls the list so that the position's cell starts at the padding).
// After layout the content size is the children's extent, and this view is scrolled (View
// scrollX/scrollY) within it; a list that wraps its content (e.g. in a ScrollView) holds every item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final State mState = new State();
    private int mPendingScrollPosition = -1;
    private int mContentWidth, mContentHeight;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mRecyclerViews.remove(this);
        for (ViewHolder holder : mHolders) removeView(holder.itemView);
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) adapter.mRecyclerViews.add(this);
        bindAll();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        // AndroidX throws IllegalArgumentException for a LayoutManager already attached to another
        // RecyclerView; this stub just takes it over.
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public int getChildLayoutPosition(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams && ((LayoutParams) lp).mViewHolder != null ? ((LayoutParams) lp).mViewHolder.mPosition : -1;
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) mLayout.scrollToPosition(position);
    }

    /** Makes or rebinds one holder per item; see the top comment. */
    void bindAll() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        ArrayList<ViewHolder> old = new ArrayList<>(mHolders);
        mHolders.clear();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = i < old.size() && old.get(i).mItemViewType == type ? old.get(i) : null;
            if (holder == null) {
                // AndroidX throws IllegalStateException when the new holder's view already has a
                // parent; this stub takes the view from that parent below.
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
            }
            holder.mPosition = i;
            mHolders.add(holder);
            mAdapter.onBindViewHolder(holder, i);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (!checkLayoutParams(lp)) holder.itemView.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
            ((LayoutParams) holder.itemView.getLayoutParams()).mViewHolder = holder;
        }
        // Child i is item i's view; a view can come back at another position (an adapter that hands
        // out the same header or footer view), so it is moved, not added twice.
        for (ViewHolder holder : old) {
            if (!mHolders.contains(holder) && holder.itemView.getParent() == this) removeView(holder.itemView);
        }
        for (int i = 0; i < mHolders.size(); i++) {
            View view = mHolders.get(i).itemView;
            if (getChildAt(i) == view) continue;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            addView(view, i);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        Rect offsets = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            insets.setEmpty();
            for (ItemDecoration decor : mItemDecorations) {
                offsets.setEmpty();
                decor.getItemOffsets(offsets, child, this, mState);
                insets.set(insets.left + offsets.left, insets.top + offsets.top, insets.right + offsets.right, insets.bottom + offsets.bottom);
            }
        }
        if (mLayout == null) super.onMeasure(widthSpec, heightSpec);
        else mLayout.onMeasure(widthSpec, heightSpec);
    }

    void setMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) return;
        mLayout.onLayoutChildren();
        mContentWidth = mContentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            mContentWidth = Math.max(mContentWidth, child.getRight() + lp.rightMargin + lp.mDecorInsets.right + getPaddingRight());
            mContentHeight = Math.max(mContentHeight, child.getBottom() + lp.bottomMargin + lp.mDecorInsets.bottom + getPaddingBottom());
        }
        int x = getScrollX(), y = getScrollY();
        if (mPendingScrollPosition >= 0 && mPendingScrollPosition < getChildCount()) {
            View child = getChildAt(mPendingScrollPosition);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            x = child.getLeft() - lp.leftMargin - lp.mDecorInsets.left - getPaddingLeft();
            y = child.getTop() - lp.topMargin - lp.mDecorInsets.top - getPaddingTop();
        }
        mPendingScrollPosition = -1;
        scrollTo(Math.max(0, Math.min(x, mContentWidth - getWidth())), Math.max(0, Math.min(y, mContentHeight - getHeight())));
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mItemDecorations) decor.onDraw(c, this, mState);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // AndroidX asks the LayoutManager here and throws when there is none; GridLayoutManager,
        // for one, gives match_parent across the scroll direction, while this stub always gives
        // wrap_content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>();
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A null or already registered observer is added anyway in this stub; AndroidX throws
            // for both.
            mObservers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) rv.bindAll();
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) observer.onChanged();
        }
    }

    /** Told when an adapter's data changes (a wrapping adapter passes it on). */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            onDraw(c, parent);
        }

        @Deprecated
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            getItemOffsets(outRect, parent.getChildLayoutPosition(view), parent);
        }

        @Deprecated
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Measures and places the children; see the top comment for the hooks and helpers. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        private int mLaneSize;

        public boolean canScrollVertically() {
            return false;
        }

        public abstract void onMeasure(int widthSpec, int heightSpec);

        public abstract void onLayoutChildren();

        public void scrollToPosition(int position) {
            // The base LayoutManager in AndroidX ignores this call; this stub scrolls that
            // position's cell to the padding at the next layout.
            mRecyclerView.mPendingScrollPosition = position;
            mRecyclerView.requestLayout();
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        public int getChildCount() {
            return mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView.getChildAt(index);
        }

        public int getWidth() {
            return mRecyclerView.getWidth();
        }

        public int getHeight() {
            return mRecyclerView.getHeight();
        }

        public int getPaddingLeft() {
            return mRecyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return mRecyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return mRecyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return mRecyclerView.getPaddingBottom();
        }

        public void setMeasuredDimension(int width, int height) {
            mRecyclerView.setMeasuredSize(width, height);
        }

        /** Measures the child so that it, its decoration insets and its margins fill the cell specs. */
        public void measureCell(View child, int cellWidthSpec, int cellHeightSpec) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect in = lp.mDecorInsets;
            child.measure(getChildMeasureSpec(cellWidthSpec, in.left + in.right + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(cellHeightSpec, in.top + in.bottom + lp.topMargin + lp.bottomMargin, lp.height));
        }

        public int getCellWidth(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredWidth() + lp.mDecorInsets.left + lp.mDecorInsets.right + lp.leftMargin + lp.rightMargin;
        }

        public int getCellHeight(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredHeight() + lp.mDecorInsets.top + lp.mDecorInsets.bottom + lp.topMargin + lp.bottomMargin;
        }

        /** Lays the child out in the cell whose top-left corner is (left, top). */
        public void layoutCell(View child, int left, int top) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int l = left + lp.mDecorInsets.left + lp.leftMargin, t = top + lp.mDecorInsets.top + lp.topMargin;
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }

        /**
         * Lane layouts of the three stand-in managers: spans lanes across the scroll direction, each
         * item in lane (position % spans) of the next row, or (staggered) in the shortest lane.
         */
        void measureLanes(int widthSpec, int heightSpec, int orientation, int spans, boolean staggered) {
            boolean vertical = orientation == VERTICAL;
            int crossSpec = vertical ? widthSpec : heightSpec;
            int crossMode = MeasureSpec.getMode(crossSpec);
            int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
            int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
            int lane = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / spans;
            int laneSpec = MeasureSpec.makeMeasureSpec(crossMode == MeasureSpec.UNSPECIFIED ? 0 : lane, crossMode);
            // along the scroll direction a match_parent item fills the list, any other is unbounded
            int mainSpec = vertical ? heightSpec : widthSpec;
            int fillSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding), MeasureSpec.getMode(mainSpec));
            int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int widest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int cellSpec = (vertical ? lp.height : lp.width) == ViewGroup.LayoutParams.MATCH_PARENT ? fillSpec : freeSpec;
                measureCell(child, vertical ? laneSpec : cellSpec, vertical ? cellSpec : laneSpec);
                widest = Math.max(widest, vertical ? getCellWidth(child) : getCellHeight(child));
            }
            boolean wrap = crossMode == MeasureSpec.UNSPECIFIED || crossMode == MeasureSpec.AT_MOST && spans == 1;
            mLaneSize = wrap ? widest : lane;
            int main = placeLanes(false, orientation, spans, staggered) + mainPadding;
            int cross = mLaneSize * spans + crossPadding;
            setMeasuredDimension(View.resolveSize(vertical ? cross : main, widthSpec), View.resolveSize(vertical ? main : cross, heightSpec));
        }

        /** Places the cells (when layout is true) and returns the content length along the scroll direction. */
        int placeLanes(boolean layout, int orientation, int spans, boolean staggered) {
            boolean vertical = orientation == VERTICAL;
            int n = getChildCount();
            int[] starts = new int[n], lanes = new int[n], laneEnds = new int[spans];
            int rowStart = 0, rowEnd = 0;
            for (int i = 0; i < n; i++) {
                View child = getChildAt(i);
                int size = vertical ? getCellHeight(child) : getCellWidth(child);
                if (staggered) {
                    int shortest = 0;
                    for (int s = 1; s < spans; s++) if (laneEnds[s] < laneEnds[shortest]) shortest = s;
                    lanes[i] = shortest;
                    starts[i] = laneEnds[shortest];
                    laneEnds[shortest] += size;
                } else {
                    lanes[i] = i % spans;
                    if (lanes[i] == 0) rowStart = rowEnd;
                    starts[i] = rowStart;
                    rowEnd = Math.max(rowEnd, rowStart + size);
                }
            }
            int total = rowEnd;
            for (int end : laneEnds) total = Math.max(total, end);
            for (int i = 0; layout && i < n; i++) {
                int cross = lanes[i] * mLaneSize;
                if (vertical) layoutCell(getChildAt(i), getPaddingLeft() + cross, getPaddingTop() + starts[i]);
                else layoutCell(getChildAt(i), getPaddingLeft() + starts[i], getPaddingTop() + cross);
            }
            return total;
        }
    }
}
