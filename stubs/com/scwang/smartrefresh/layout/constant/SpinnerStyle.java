// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): only what the app calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer shows while it is pulled out. */
public enum SpinnerStyle {
    Scale
}
