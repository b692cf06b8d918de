/*
 * Logs a failed update-check request's message at debug level under the checkUpdate- tag.
 */
package com.solrotra.commonlibrary.util

import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle

object CheckUpdateErrorLogger : (ExceptionHandle.ResponeThrowable) -> Unit {
    override fun invoke(it: ExceptionHandle.ResponeThrowable) {
        LogUtils.d("checkUpdate-", "请求失败--" + it.message)
    }
}
