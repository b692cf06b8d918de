/*
 * Draws a divider drawable, taken from the theme's listDivider attribute, between RecyclerView
 * children and reserves room for it in each item's offsets. The orientation decides both paths.
 * onDraw picks drawVertical or drawHorizontal. getItemOffsets reserves the drawable's intrinsic
 * height below each item, or its intrinsic width to the right, so painting and spacing stay in
 * step.
 */
package com.solrotra.jtx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义分割线
 * * recyclerview分割线 ItemDecoration
 * 具体分割线的样式从`context.getTheme`中获取
 * 分割线现在支持水平和垂直两个方向
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * Read once in the constructor; index 0 of the obtained TypedArray is the listDivider
     * drawable, which is then reused for every draw pass.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * 水平方向的分割线
     */
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    /**
     * 垂直方向的分割线
     */
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private Drawable divider;

    private int orientation;

    public MyDividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted; any other value throws before
        // the field changes, so the previous orientation stays.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();//设置最后一个不显示分割线
        // Stops one short of the child count, so no divider follows the last laid-out child; with
        // 5 children, dividers go after indices 0 to 3, and with 0 or 1 child nothing is drawn.
        for (int i = 0; i < (childSize - 1); i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A child bottom of 200 with an 8px margin and a 2px drawable gives bounds 208 to 210,
            // spanning the parent width minus padding.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        // This loop covers every child, including the last.
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            // Space is reserved below every position regardless of itemPosition, which is where
            // drawVertical paints.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
