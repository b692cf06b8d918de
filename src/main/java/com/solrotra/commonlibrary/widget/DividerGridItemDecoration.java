/*
 * Draws grid separators in a RecyclerView. getItemOffsets reserves a strip of size pixels to the
 * right of and below each cell, and onDraw paints those strips in the divider colour.
 */
package com.solrotra.commonlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.commonlibrary.R;

/** Thin lines between the cells of a grid: each cell gets a line on its right and under it. */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public DividerGridItemDecoration(Context context) {
        paint.setColor(context.getColor(R.color.color_dddddd));
        // densityDpi / 160 is the whole-number density, with a minimum of 1: 480 dpi gives 3 px
        // and 240 dpi gives 1 px.
        size = Math.max(1, context.getResources().getDisplayMetrics().densityDpi / 160);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to bottom + size, so it also fills the corner square where
            // it meets the strip below the cell.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
