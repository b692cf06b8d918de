/*
 * Reads the installed app's versionCode from PackageManager for the app's own package name.
 */
package com.solrotra.commonlibrary.util

import android.content.Context

object AppUtil {
    @JvmStatic
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
}
