/*
 * Runs with the downloaded file: closes the progress dialog, marks notification 0 as finished and
 * auto-cancelling, then installs through UpdateUtil.installApk.
 */
package com.solrotra.commonlibrary.util

import android.content.Context
import java.io.File

class DownloadCompleteHandler(private val context: Context) : (File) -> Unit {
    override fun invoke(file: File) {
        UpdateUtil.mProgressDialog?.dismiss()
        UpdateUtil.mNotificationManager?.notify(0, UpdateUtil.mBuilder?.setContentTitle("下载完成")
            ?.setContentText("下载完成")?.setAutoCancel(true)?.build())
        UpdateUtil.installApk(context)
    }
}
