package com.android.framework.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

/**
 * Toasts and screen starts for Java and Kotlin callers. One toast at a time: a new one replaces
 * the one still showing.
 */
object ToastUtils {
    /**
     * The toast is made on the application context, so this static field keeps no screen alive.
     */
    @SuppressLint("StaticFieldLeak")
    private var mToast: Toast? = null

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        // A null context shows nothing and raises no error.
        if (context == null) return
        // The previous toast is cancelled first, so quick calls do not queue up one after another.
        mToast?.cancel()
        mToast = Toast.makeText(context.applicationContext, msg, duration).also { it.show() }
    }

    /** Shows a failed request's message, or its code when it has none. */
    @JvmStatic
    fun showErrorToast(context: Context?, code: Int, msg: String?) {
        // A null or empty msg shows the code instead, e.g. code 500 gives the text ending in
        // "（500）".
        showToast(context, if (msg.isNullOrEmpty()) "请求失败（$code）" else msg)
    }

    /** Starts [cls] with the extras of [intent]. */
    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context?, cls: Class<*>, intent: Intent? = null) {
        // A null context starts nothing.
        context?.startActivity(intentOf(context, cls, intent))
    }

    /** Starts [cls] with the extras of [intent]; its result comes back to [activity] under [requestCode]. */
    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(activity: Activity, requestCode: Int, cls: Class<*>, intent: Intent? = null) {
        activity.startActivityForResult(intentOf(activity, cls, intent), requestCode)
    }

    /**
     * Only the extras of [intent] are copied. Its action, data and flags are dropped, so e.g.
     * FLAG_ACTIVITY_CLEAR_TOP set on it has no effect.
     */
    internal fun intentOf(context: Context, cls: Class<*>, intent: Intent?): Intent {
        val target = Intent(context, cls)
        if (intent != null) {
            target.putExtras(intent)
        }
        return target
    }
}
