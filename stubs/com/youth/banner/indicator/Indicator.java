// Stand-in for youth Banner 2.x (com.youth.banner.indicator.Indicator): only what the app calls.
// The Banner tells its indicator the page count and current page on every change.
package com.youth.banner.indicator;

import android.view.View;

public interface Indicator {
    View getIndicatorView();

    void onPageChanged(int count, int currentPosition);
}
