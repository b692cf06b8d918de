/*
 * Sets item offsets in a RecyclerView: a bottom gap of space on every item and a horizontal gap
 * chosen by layout position.
 */
package com.solrotra.commonlibrary.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space/2;
        outRect.bottom = space;
        // Position 0 gets left 0 and right space; odd positions get left space and right 0; other
        // positions keep left space/2.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
            outRect.right = space;
        }else if (parent.getChildLayoutPosition(view) % 2 == 1) {
            outRect.left = space;
            outRect.right = 0;
        }
    }
}
