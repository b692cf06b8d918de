// Stand-in for youth Banner 2.x (com.youth.banner.listener.OnPageChangeListener): only what the
// app calls. The Banner stand-in calls onPageSelected when its current page changes.
package com.youth.banner.listener;

public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
