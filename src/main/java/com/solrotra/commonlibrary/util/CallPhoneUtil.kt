/*
 * Opens the dialer with a given number.
 */
package com.solrotra.commonlibrary.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

object CallPhoneUtil {
    /** Opens the dialer with the number. */
    @JvmStatic
    fun call(activity: Activity, phone: String) {
        // ACTION_DIAL only shows the number, e.g. "tel:123", and the user places the call, so no
        // call permission is needed.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
