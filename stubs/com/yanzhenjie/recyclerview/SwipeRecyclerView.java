// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.SwipeRecyclerView): only what the
// app calls. A RecyclerView whose items open a swipe menu: a horizontal drag on an item (past the
// touch slop, more across than down) asks the SwipeMenuCreator for that item's menus and slides
// the item aside over its right menu (dragged leftwards) or its left menu (rightwards); released
// past half the menu's width it stays open, else it closes. The menu items are drawn in the space
// uncovered, side by side, each as wide as its width, its image centred. While a menu is open the
// list takes every touch: a tap on a menu item calls the OnItemMenuClickListener with a
// SwipeMenuBridge (direction RIGHT_DIRECTION = -1 or LEFT_DIRECTION = 1, the item's index in its
// menu) and the item's adapter position; a tap elsewhere, or a drag back, closes the menu.
// A test opens item i's right menu with dispatchTouchEvent: DOWN at a point of the item, MOVEs and
// UP at the same y and x less the menu's width; then taps (DOWN and UP) a point of the item's row
// inside the menu, i.e. within the menu's width of the list's right edge.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SwipeRecyclerView extends RecyclerView {
    /**
     * Package-private here, where SwipeRecyclerView has both constants public, so code outside
     * this package cannot name them and must compare getDirection() with -1 or 1.
     */
    static final int LEFT_DIRECTION = 1;
    static final int RIGHT_DIRECTION = -1;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnItemMenuClickListener menuClickListener;
    /** The item whose menu is open or being dragged open, its menu and side; null when none. */
    private View openView;
    private List<SwipeMenuItem> openItems;
    private int openDirection, openPosition, menuWidth;
    private float downX, downY, startTranslation;
    private boolean dragging, decided;

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        menuClickListener = listener;
    }

    /**
     * Snaps the item back at once and redraws, where SwipeRecyclerView slides the menu closed with
     * an animation, so a test sees the closed state with no waiting.
     */
    void closeMenu() {
        if (openView != null) openView.setTranslationX(0);
        openView = null;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean taken = track(ev);
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN ? menuCreator != null || taken : taken;
    }

    /** Follows a gesture (see the top comment); true while this list takes it from the items. */
    private boolean track(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = decided = false;
                startTranslation = openView == null ? 0 : openView.getTranslationX();
                return openView != null;
            case MotionEvent.ACTION_MOVE:
                if (!decided && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    decided = true;
                    dragging = openView != null || open(childAt(downX, downY), x < downX ? RIGHT_DIRECTION : LEFT_DIRECTION);
                }
                if (dragging) {
                    float t = startTranslation + x - downX;
                    openView.setTranslationX(openDirection == RIGHT_DIRECTION ? Math.max(-menuWidth, Math.min(0, t)) : Math.min(menuWidth, Math.max(0, t)));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (Math.abs(openView.getTranslationX()) * 2 < menuWidth) closeMenu();
                    else openView.setTranslationX(openDirection * menuWidth);
                    invalidate();
                    return true;
                }
                if (openView == null) return false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) tap(x, y);
                return true;
            default:
                return dragging || openView != null;
        }
    }

    /** Builds the item's menus; true when the side asked for has items, and opens it. */
    private boolean open(View child, int direction) {
        if (child == null || menuCreator == null) return false;
        int position = getChildLayoutPosition(child);
        SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
        menuCreator.onCreateMenu(left, right, position);
        List<SwipeMenuItem> items = direction == RIGHT_DIRECTION ? right.items : left.items;
        int width = 0;
        for (SwipeMenuItem item : items) width += item.width;
        if (width <= 0) return false;
        openView = child;
        openItems = items;
        openDirection = direction;
        openPosition = position;
        menuWidth = width;
        return true;
    }

    private View childAt(float x, float y) {
        x += getScrollX();
        y += getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) return c;
        }
        return null;
    }

    private void tap(float x, float y) {
        x += getScrollX();
        y += getScrollY();
        int left = menuLeft();
        if (y >= openView.getTop() && y < openView.getBottom() && Math.abs(openView.getTranslationX()) >= menuWidth) {
            for (int k = 0; k < openItems.size(); k++) {
                int w = openItems.get(k).width;
                if (x >= left && x < left + w) {
                    if (menuClickListener != null) menuClickListener.onItemClick(new SwipeMenuBridge(this, openDirection, k), openPosition);
                    return;
                }
                left += w;
            }
        }
        closeMenu();
    }

    private int menuLeft() {
        return openDirection == RIGHT_DIRECTION ? openView.getRight() - menuWidth : openView.getLeft();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (openView != null && openView.getParent() != this) openView = null;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (openView == null || openView.getTranslationX() == 0) return;
        int left = menuLeft(), top = openView.getTop(), bottom = openView.getBottom();
        for (SwipeMenuItem item : openItems) {
            int h = item.height > 0 ? Math.min(item.height, bottom - top) : bottom - top, itemTop = (top + bottom - h) / 2;
            if (item.background != null) {
                item.background.setBounds(left, itemTop, left + item.width, itemTop + h);
                item.background.draw(c);
            }
            Drawable image = item.image;
            if (image != null) {
                int iw = Math.min(image.getIntrinsicWidth(), item.width), ih = Math.min(image.getIntrinsicHeight(), h);
                int il = left + (item.width - iw) / 2, it = itemTop + (h - ih) / 2;
                image.setBounds(il, it, il + iw, it + ih);
                image.draw(c);
            }
            left += item.width;
        }
    }
}
