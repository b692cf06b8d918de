/*
 * Handles the new-update dialog. Confirming asks UpdateUtil for the first market that can take the
 * user and posts a TO_APP_MARKET event with its package, or else downloads the APK itself.
 * Cancelling opens the cancel-update dialog.
 */
package com.solrotra.commonlibrary.util

import android.content.Context
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.widget.dialog.MarkdownUpdateDialog
import org.greenrobot.eventbus.EventBus

class UpdateDialogListener(private val context: Context) : MarkdownUpdateDialog.OnNewUpdateChoiceListener {
    override fun onConfirmClick() {
        val storePriorityFlag = UpdateUtil.mApkInfo?.storePriorityFlag

        if (storePriorityFlag == 1) {
            if (UpdateUtil.appMarketPackageNames != null) {
                var packageName: String? = null

                // Markets are tried in list order, and the first non-empty string from
                // isMarketViable wins; null or empty results move on to the next entry.
                for (i in UpdateUtil.appMarketPackageNames!!.indices) {

                    val marketPackageName = UpdateUtil.appMarketPackageNames!![i]
                    val installAppConfirmStr = UpdateUtil.isMarketViable(marketPackageName)
                    if (installAppConfirmStr?.isNotEmpty() == true) {
                        packageName = installAppConfirmStr
                        break
                    }
                }
                // Example: with flag 1 and no market returning a package, packageName stays null
                // and the APK is downloaded.
                if (packageName?.isNotEmpty() == true) {
                    EventBus.getDefault().post(MessageEvent(EventCode.TO_APP_MARKET, "跳转应用商店", packageName))
                } else {
                    UpdateUtil.downloadAPP(context)
                }
            } else {
                UpdateUtil.downloadAPP(context)
            }
        } else {
            UpdateUtil.downloadAPP(context)
        }
    }

    override fun onCancelClick() {
        UpdateUtil.showUpdateCancelDialog(context)
    }

}
