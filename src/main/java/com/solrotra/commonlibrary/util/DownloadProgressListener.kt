/*
 * Mirrors each download progress report into the progress dialog and notification 0, whose
 * determinate progress bar gets the total and current sizes.
 */
package com.solrotra.commonlibrary.util

import com.android.framework.network.ProgressListener
import com.android.framework.network.Progress

class DownloadProgressListener : ProgressListener {
    override fun onProgress(progress: Progress) {
        // Sizes are narrowed to Int because the dialog fields and setProgress take Int values.
        val totalSize = progress.totalSize.toInt()
        LogUtils.d("progress--", "totalSize:" + totalSize)
        val currentSize = progress.currentSize.toInt()
        LogUtils.d("progress--", "currentSize:" + currentSize)
        UpdateUtil.mProgressDialog?.max = totalSize
        UpdateUtil.mProgressDialog?.progress = currentSize
        UpdateUtil.mNotificationManager?.notify(0, UpdateUtil.mBuilder?.setContentTitle("正在下载")
            ?.setContentText(null)?.setProgress(totalSize, currentSize, false)?.build())
    }
}
