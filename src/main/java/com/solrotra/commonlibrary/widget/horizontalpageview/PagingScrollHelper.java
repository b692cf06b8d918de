package com.solrotra.commonlibrary.widget.horizontalpageview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves a horizontal RecyclerView a whole page (its width) at a time: a swipe further than the
 * touch slop goes to the next or previous page, a shorter one stays on the current page.
 */
public class PagingScrollHelper {
    private float downX;

    @SuppressLint("ClickableViewAccessibility")
    public void setUpRecycleView(final RecyclerView recyclerView) {
        // Swipes no longer than this slop, in pixels scaled for the screen density, keep the
        // current page.
        final int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int width = recyclerView.getWidth();
                // The width is 0 before layout, and dividing by it below would throw.
                if (width == 0) return false;
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float dx = downX - event.getX();
                    // This is the page under the left edge. For example, scrollX 1500 with width
                    // 720 gives page 2.
                    int page = recyclerView.getScrollX() / width;
                    if (dx > slop) page++;
                    else if (dx < -slop) page--;
                    int extent = 0;
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        extent = Math.max(extent, recyclerView.getChildAt(i).getRight());
                    }
                    // extent is the right edge of the furthest laid-out child. For example, extent
                    // 2160 with width 720 gives last page 2159 / 720 = 2.
                    int last = Math.max(0, (extent - 1) / width);
                    recyclerView.scrollTo(Math.max(0, Math.min(page, last)) * width, 0);
                }
                // Returning false lets the RecyclerView handle the touch as well.
                return false;
            }
        });
    }
}
