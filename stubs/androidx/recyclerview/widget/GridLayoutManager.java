// Stand-in for AndroidX GridLayoutManager (androidx.recyclerview.widget.GridLayoutManager): only what
// the app calls. spanCount equal lanes across the scroll direction; items fill a row (column when
// HORIZONTAL) lane by lane, each row as high (wide) as its largest item.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // AndroidX throws for a span count below 1.
        mSpanCount = Math.max(1, spanCount);
    }
}
