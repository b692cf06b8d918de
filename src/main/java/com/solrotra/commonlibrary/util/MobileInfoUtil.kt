/*
 * Reads the device identifier through TelephonyManager and returns an empty string whenever it
 * cannot.
 */
package com.solrotra.commonlibrary.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

object MobileInfoUtil {
    /** The device's IMEI, or "" without the phone permission or a phone. */
    @JvmStatic
    fun getIMEI(context: Context): String? {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return ""
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        // API 26 and later use imei; older versions use deviceId. A SecurityException, which the
        // platform can throw even after the permission check passes, also yields "".
        return try {
            (if (Build.VERSION.SDK_INT >= 26) manager.imei else manager.deviceId) ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}
