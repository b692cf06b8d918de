/*
 * On a failed download, closes the progress dialog and turns notification 0 into a failure notice
 * that clears when tapped.
 */
package com.solrotra.commonlibrary.util

import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle

object DownloadFailureHandler : (ExceptionHandle.ResponeThrowable) -> Unit {
    override fun invoke(it: ExceptionHandle.ResponeThrowable) {
        UpdateUtil.mProgressDialog?.dismiss()
        UpdateUtil.mNotificationManager?.notify(0, UpdateUtil.mBuilder?.setContentTitle("下载失败")
            ?.setAutoCancel(true)?.build())
    }
}
