/*
 * Handles the two buttons of the cancel-update dialog using state held in UpdateUtil. Cancelling a
 * forced update posts a KILL_APP event on EventBus. Confirming either posts a TO_APP_MARKET event
 * naming the first usable market package or falls back to downloading the APK.
 */
package com.solrotra.commonlibrary.util

import android.content.Context
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.widget.dialog.CancelUpdateDialog
import org.greenrobot.eventbus.EventBus

class CancelUpdateListener(private val context: Context) : CancelUpdateDialog.OnUpdateChoiceListener {
    override fun onCancelClick() {
        // Throws NullPointerException when no APK info is loaded, so UpdateUtil.mApkInfo must be
        // set before this dialog's cancel button can be pressed.
        val apkInfo = UpdateUtil.mApkInfo ?: throw NullPointerException()

        // Only forceUpdate 1 ends the app; any other value posts nothing.
        if (apkInfo.forceUpdate == 1) {
            EventBus.getDefault().post(MessageEvent(EventCode.KILL_APP, "退出app", null))
        }

    }

    override fun onConfirmClick() {
        val storePriorityFlag = UpdateUtil.mApkInfo?.storePriorityFlag

        // A null mApkInfo leaves the flag null, which is not 1, so the download branch runs.
        if (storePriorityFlag == 1) {
            if (UpdateUtil.appMarketPackageNames != null) {
                var packageName: String? = null

                for (i in UpdateUtil.appMarketPackageNames!!.indices) {
                    val marketPackageName = UpdateUtil.appMarketPackageNames!![i]
                    val installAppConfirmStr = UpdateUtil.isMarketViable(marketPackageName)
                    if (installAppConfirmStr?.isNotEmpty() == true) {
                        packageName = installAppConfirmStr
                        break
                    }
                }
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

}
