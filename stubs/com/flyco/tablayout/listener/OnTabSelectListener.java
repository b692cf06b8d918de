// Stand-in for flyco tablayout (com.flyco.tablayout.listener.OnTabSelectListener): only what the app
// calls. Hears a tap on a CommonTabLayout tab: another tab (onTabSelect) or the current one again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
