/*
 * An eagerly created singleton that returns the screen width in pixels from the context's display
 * metrics.
 */
package com.solrotra.commonlibrary.util

import android.content.Context

class AppWidthHeightUtil private constructor() {
    fun getWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    companion object {
        private val INSTANCE = AppWidthHeightUtil()

        @JvmStatic
        fun getInstance(): AppWidthHeightUtil = INSTANCE
    }
}
