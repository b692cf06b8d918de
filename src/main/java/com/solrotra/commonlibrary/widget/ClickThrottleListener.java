/*
 * Throttles clicks: onClick compares the time since the last accepted click with an interval and
 * calls onSingleClick or onFastClick.
 */
package com.solrotra.commonlibrary.widget;

import android.view.View;

public abstract class ClickThrottleListener implements View.OnClickListener{

    /**
     * 点击间隔
     */
    private long intervalMillis = 1000L;

    /**
     * 上次点击时间
     */
    private long lastClickTime;

    public ClickThrottleListener() {

    }

    public ClickThrottleListener(long intervalMillis) {

        this.intervalMillis = intervalMillis;
    }


    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; after that, with 1000 ms, a click
        // exactly 1000 ms later still counts as fast.
        if (currentTime - lastClickTime > intervalMillis) {
            onSingleClick();
            lastClickTime = currentTime;
        } else {
            onFastClick();
        }
    }

    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
