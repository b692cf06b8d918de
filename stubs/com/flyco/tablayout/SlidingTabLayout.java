// Stand-in for flyco tablayout's SlidingTabLayout (com.flyco.tablayout.SlidingTabLayout): only
// what the app calls. A HorizontalScrollView holding a row of tabs (getChildAt(0)), one per page of
// the ViewPager given to setViewPager, titled by its adapter's getPageTitle; each tab is a
// FrameLayout whose child 0 is the title TextView. A tap on a tab (a test: performClick() on tab i)
// shows that page; a page change of the pager selects its tab (title dark, the others grey, an
// underline beneath it). setTabSpaceEqual(true) shares the width equally among the tabs, else each
// tab is as wide as its title plus padding. showMsg(position, num) shows the tab's badge (child 1,
// a red TextView): the number, or a plain dot when num <= 0. By default the badge sits at the
// title's top right; setMsgMargin(position, leftPadding, bottomPadding) puts its left edge
// leftPadding dp right of the title's left edge and its bottom edge bottomPadding dp below the
// title's top.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED = 0xFF333333, UNSELECTED = 0xFF999999, UNDERLINE = 0xFF3A5CFF;

    private final LinearLayout row;
    private final Paint paint = new Paint();
    private final float density;
    private ViewPager viewPager;
    private boolean tabSpaceEqual;
    private int current;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setColor(UNDERLINE);
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        for (int i = 0; i < row.getChildCount(); i++) sizeTab(row.getChildAt(i));
    }

    public boolean getTabSpaceEqual() {
        return tabSpaceEqual;
    }

    public void setViewPager(ViewPager vp) {
        PagerAdapter adapter = vp == null ? null : vp.getAdapter();
        if (adapter == null) throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        viewPager = vp;
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            Tab tab = new Tab(getContext(), title == null ? "" : title);
            int position = i;
            tab.setOnClickListener(v -> {
                viewPager.setCurrentItem(position);
                select(position);
            });
            sizeTab(tab);
            row.addView(tab);
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (viewPager == vp) select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        select(vp.getCurrentItem());
    }

    public void showMsg(int position, int num) {
        // A position past the last tab does nothing here, unlike flyco, which uses the last tab
        // instead.
        if (position >= row.getChildCount()) return;
        TextView badge = ((Tab) row.getChildAt(position)).badge;
        int size = (int) ((num > 0 ? 16 : 8) * density), wrap = LayoutParams.WRAP_CONTENT;
        badge.setText(num > 0 ? String.valueOf(num) : "");
        badge.setMinWidth(size);
        badge.setMinHeight(size);
        badge.setLayoutParams(new LayoutParams(num > 0 ? wrap : size, num > 0 ? wrap : size));
        badge.setVisibility(VISIBLE);
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        // A position past the last tab does nothing here, unlike flyco, which uses the last tab
        // instead.
        if (position >= row.getChildCount()) return;
        Tab tab = (Tab) row.getChildAt(position);
        tab.msgLeft = leftPadding * density;
        tab.msgBottom = bottomPadding * density;
        tab.requestLayout();
    }

    private void sizeTab(View tab) {
        int pad = tabSpaceEqual ? 0 : (int) (10 * density);
        tab.setPadding(pad, 0, pad, 0);
        tab.setLayoutParams(new LinearLayout.LayoutParams(tabSpaceEqual ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, tabSpaceEqual ? 1 : 0));
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < row.getChildCount(); i++) ((Tab) row.getChildAt(i)).title.setTextColor(i == position ? SELECTED : UNSELECTED);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current >= row.getChildCount()) return;
        Tab tab = (Tab) row.getChildAt(current);
        float left = row.getLeft() + tab.getLeft() + tab.title.getLeft();
        canvas.drawRect(left, getHeight() - 2 * density, left + tab.title.getWidth(), getHeight(), paint);
    }

    /** A tab: its title centred, its badge placed as the top comment says. */
    private static class Tab extends FrameLayout {
        final TextView title, badge;
        float msgLeft = -1, msgBottom = -1;

        Tab(Context context, CharSequence text) {
            super(context);
            title = new TextView(context);
            title.setText(text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            badge = new TextView(context);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setTextColor(Color.WHITE);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable red = new GradientDrawable();
            red.setColor(0xFFF43530);
            red.setCornerRadius(100);
            badge.setBackground(red);
            badge.setVisibility(GONE);
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            int w = badge.getMeasuredWidth(), h = badge.getMeasuredHeight();
            int left = title.getLeft() + (int) (msgLeft < 0 ? title.getWidth() : msgLeft);
            int top = title.getTop() + (int) (msgBottom < 0 ? h / 2 : msgBottom) - h;
            badge.layout(left, top, left + w, top + h);
        }
    }
}
