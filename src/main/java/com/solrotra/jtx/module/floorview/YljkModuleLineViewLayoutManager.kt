/*
 * Lays out items in a staggered grid and always reports that vertical scrolling is unavailable.
 */
package com.solrotra.jtx.module.floorview

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class YljkModuleLineViewLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
