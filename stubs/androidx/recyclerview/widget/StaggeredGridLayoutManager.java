// Stand-in for AndroidX StaggeredGridLayoutManager
// (androidx.recyclerview.widget.StaggeredGridLayoutManager): only what the app calls. spanCount
// equal lanes across the scroll direction; each item goes to the end of the shortest lane.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mSpanCount;
    private final int mOrientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        measureLanes(widthSpec, heightSpec, mOrientation, mSpanCount, true);
    }

    @Override
    public void onLayoutChildren() {
        placeLanes(true, mOrientation, mSpanCount, true);
    }
}
