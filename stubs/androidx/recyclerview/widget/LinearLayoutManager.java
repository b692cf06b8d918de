// Stand-in for AndroidX LinearLayoutManager (androidx.recyclerview.widget.LinearLayoutManager): only
// what the app calls. Items follow one another down (VERTICAL) or across (HORIZONTAL), each as
// wide (high) as the list (the app never asks for reverseLayout).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation;
    int mSpanCount = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; AndroidX lays items out from the end when it is true.
        mOrientation = orientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        measureLanes(widthSpec, heightSpec, mOrientation, mSpanCount, false);
    }

    @Override
    public void onLayoutChildren() {
        placeLanes(true, mOrientation, mSpanCount, false);
    }
}
