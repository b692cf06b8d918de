// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): only what the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while it is pulled up and loading more. */
public interface RefreshFooter {

    View getView();

    /** Loading has started, with the footer {@code height} pixels out. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Loading has ended; returns the milliseconds the footer still stays out. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /** Shows whether there is no more data to load; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
