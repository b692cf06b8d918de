// Stand-in for XMarqueeView (com.stx.xmarqueeview): only what the app calls.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

/**
 * Shows its adapter's items one at a time, flipping (sliding up) to the next every three seconds
 * while there is more than one.
 */
public class XMarqueeView extends ViewAnimator {

    /**
     * Interval and animation time are fixed here, while the library reads them from the view's XML
     * attributes, which this stub ignores.
     */
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    private XMarqueeViewAdapter<?> mAdapter;
    private boolean mFlipping;
    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.setOnDataChanged(null);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChanged(this::showItems);
        }
        showItems();
    }

    public void startFlipping() {
        stopFlipping();
        mFlipping = true;
        postDelayed(mFlip, INTERVAL);
    }

    public void stopFlipping() {
        mFlipping = false;
        removeCallbacks(mFlip);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mFlipping) {
            startFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFlip);
    }

    private void showItems() {
        stopFlipping();
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            View view = mAdapter.onCreateView(this);
            mAdapter.onBindView(this, view, i);
            addView(view);
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
