/*
 * Shows one dot per page in a horizontal row. setPageCount builds the dots, then onPageSelected
 * recolours every dot so only the given position uses the primary colour. Callers call
 * setPageCount first and then onPageSelected on each page change.
 */
package com.solrotra.commonlibrary.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solrotra.commonlibrary.R;

/** A row of dots, one per page, the current page's dot in the app colour. */
public class MyPageIndicator extends LinearLayout {

    public MyPageIndicator(Context context) {
        super(context);
    }

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes one dot per page, the first one selected. */
    public void setPageCount(int count) {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.common_indicator_dot);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot's width on each side leaves one dot's width between neighbours; for
            // example, a 10 px dot gets 5 px margins.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // With a count of 0 there are no children, so this does nothing.
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each call gives every dot a new drawable. A position outside 0 to count-1 leaves all
            // dots in color_dddddd.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getContext().getColor(i == position ? R.color.colorPrimary : R.color.color_dddddd));
            getChildAt(i).setBackground(dot);
        }
    }
}
