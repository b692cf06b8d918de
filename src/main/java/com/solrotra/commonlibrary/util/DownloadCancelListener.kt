/*
 * Stops a running APK download when the progress dialog's button is clicked, then removes
 * notification 0 and shows the cancel-update dialog.
 */
package com.solrotra.commonlibrary.util

import android.content.Context
import com.solrotra.commonlibrary.widget.dialog.UpdateProgressDialog
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class DownloadCancelListener(private val dis: Ref.ObjectRef<Disposable?>, private val context: Context) :
    UpdateProgressDialog.OnUpdateClickListener {
    override fun onClick() {
        // The safe call skips disposing while the holder is still empty.
        dis.element?.dispose()
        UpdateUtil.mNotificationManager?.cancel(0)
        UpdateUtil.showUpdateCancelDialog(context)
    }
}
