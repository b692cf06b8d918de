// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): only what the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it is pulled down and refreshing. */
public interface RefreshHeader {

    View getView();

    /** Refreshing has started, with the header {@code height} pixels out. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing has ended; returns the milliseconds the header still stays out. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
