/*
 * Shows a short toast reporting whether a submission succeeded or failed, using a default message
 * when none is given.
 */
package com.solrotra.commonlibrary.util

import android.content.Context
import android.widget.Toast

/** Short toasts for a finished or failed submission. */
object ToastUtil {
    /**
     * JvmOverloads gives Java callers a version without msg that uses the default text.
     */
    @JvmStatic
    @JvmOverloads
    fun toastSuccess(context: Context, msg: String = "提交成功") {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    @JvmOverloads
    fun toastFail(context: Context, msg: String = "提交失败") {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
