/*
 * Converts dp values to pixels and reads the system status bar height, with a fallback for each
 * when the context is null.
 */
package com.solrotra.commonlibrary.util

import android.content.Context

object DensityScreenUtils {
    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int {
        val scale = context?.resources?.displayMetrics?.density ?: 1f
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 is 5.0,
        // which gives 5.
        return (dpValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Gives 0 when the platform defines no such dimen.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
