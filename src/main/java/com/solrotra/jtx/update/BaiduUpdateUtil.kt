/*
 * Checks the update SDK for a newer build, offers it in a dialog, downloads the APK and starts the
 * installer. checkUpdate compares the reported version code with the installed one and, when
 * newer, stores an ApkInfo and posts an EventBus event. downloadAPP needs that stored ApkInfo;
 * without it nothing is downloaded. Companion fields hold the progress dialog, notification
 * manager and builder, which the download callbacks and installApk reuse. A single notification
 * with id 0 is updated in place from start to install.
 */
package com.solrotra.jtx.update

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.android.framework.network.ProgressListener
import com.android.framework.network.Progress
import com.android.framework.retrofit.download.DownloadFunction
import com.baidu.autoupdatesdk.AppUpdateInfo
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall
import com.baidu.autoupdatesdk.BDAutoUpdateSDK
import com.baidu.autoupdatesdk.CPCheckUpdateCallback
import com.solrotra.commonlibrary.domain.ApkInfo
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.AppUtil
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.util.UpdateUtil
import com.solrotra.commonlibrary.widget.dialog.AppUpdateDialog
import com.solrotra.commonlibrary.widget.dialog.ProgressDialog
import com.solrotra.jtx.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File

class BaiduUpdateUtil {

    companion object {

        /**
         * Set by checkUpdate and read by downloadAPP; it stays null until a newer version has been
         * reported.
         */
        var mApkInfo: ApkInfo? = null
        var mProgressDialog: ProgressDialog? = null
        var mNotificationManager: NotificationManager? = null
        var mBuilder: NotificationCompat.Builder? = null

        /**
         * Holds the download URL of the last reported version, even when that version is not newer
         * than the installed one.
         */
        var mShareDownAppUrl: String = ""

        /**
         * Returns true when no ApkInfo is stored at the time of return.
         */
        fun checkUpdate(context: Context): Boolean {
            //检查更新
            BDAutoUpdateSDK.cpUpdateCheck(context, object : CPCheckUpdateCallback {
                override fun onCheckUpdateCallback(
                    updateInfo: AppUpdateInfo?,
                    installInfo: AppUpdateInfoForInstall?
                ) {
                    // A null updateInfo leaves all state unchanged and posts no event.
                    updateInfo?.let { appUpdateInfo ->

                        mShareDownAppUrl = appUpdateInfo.appUrl

                        // Only a strictly greater remote code counts as an update, e.g. installed
                        // 5 vs remote 6 builds the info, while 6 vs 6 does nothing.
                        if (AppUtil.getVersionCode(context) < appUpdateInfo.appVersionCode) {
                            val info = ApkInfo()
                            // Divides the reported size by 2048 and truncates, e.g. 4096000 gives
                            // 2000.
                            info.appSize = (appUpdateInfo.appSize * 1.0 / 2048).toInt()
                            info.forceUpdate = 1
                            info.updateDetail = appUpdateInfo.appChangeLog
                            info.url = appUpdateInfo.appUrl
                            info.versionCode = appUpdateInfo.appVersionCode
                            info.versionName = appUpdateInfo.appVersionName

                            // Stores the same instance in UpdateUtil and in this companion, so
                            // both see one object.
                            UpdateUtil.mApkInfo = info

                            mApkInfo = info

                            mApkInfo = mApkInfo

                            EventBus.getDefault().post(MessageEvent(EventCode.UPDATE_APP_BAIDU, "有版本", null))
                        }
                    }
                }
            }, true)

            return mApkInfo == null
        }

        fun showUpdateDialog(context: Context) {
            val updateDialog = AppUpdateDialog(context)
            updateDialog.setOnClickListener(object : AppUpdateDialog.OnUpdateConfirmListener {
                override fun onConfirm() {
                    // When the network flag is false, confirming does nothing and the dialog has
                    // already been handled by AppUpdateDialog.
                    if (Constants.NET_WORK_STATUS_ABLE) {
                        downloadAPP(context)
                    }
                }
            })
            // The dialog cannot be dismissed with the back key, so the user must use its own
            // controls.
            updateDialog.setCancelable(false)
            updateDialog.show()
        }

        fun downloadAPP(context: Context) {
            // Returns early without a dialog or notification when no update is stored or its URL
            // is empty.
            mApkInfo?.let { apkInfo ->
                if (StringUtil.isEmpty(apkInfo.url)) {
                    return
                }
                val downloadFunction = DownloadFunction()
                // File name and folder here must match the path rebuilt in installApk, or the
                // installer is pointed at a missing file.
                downloadFunction.withFileName("jtx.apk")
                downloadFunction.withSavePath(Environment.getExternalStorageDirectory().toString() + "/AppUpdate")

                // The dialog is reused while set; it is cleared on completion or failure so the
                // next download builds one for the context passed then.
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressDialog(context)
                }

                initNotification(context)

                mProgressDialog?.show()
                // A placeholder maximum until the first progress callback supplies the real total.
                mProgressDialog?.setMax(10000000)
                downloadFunction.withProgress(object : ProgressListener {
                    override fun onProgress(progress: Progress) {
                        val max = progress.totalSize.toInt()
                        val current = progress.currentSize.toInt()

                        mProgressDialog?.setMax(max)
                        mProgressDialog?.progress = current
                        // Uses the same notification id 0 as initNotification, so the progress bar
                        // replaces the initial notification rather than adding one.
                        mNotificationManager?.notify(0, mBuilder?.setProgress(max, current, false)?.build())
                    }
                })

                // The request runs on the io scheduler and results are observed on the main
                // thread, which the dialog and notification updates need.
                val single = NetWorkUtil.create()
                        .downloadFile(apkInfo.url!!)
                        .subscribeOn(Schedulers.io())
                        .flatMap(downloadFunction)
                        .observeOn(AndroidSchedulers.mainThread())
                single.mySubscribe({
                    mProgressDialog?.dismiss()
                    mProgressDialog = null
                    mNotificationManager?.notify(0, mBuilder?.setContentTitle("下载完成")?.setContentText("点击安装")?.build())
                    // Install is attempted only on success; on failure only the notification title
                    // changes.
                    installApk(context)
                }, {
                    mProgressDialog?.dismiss()
                    mProgressDialog = null
                    mNotificationManager?.notify(0, mBuilder?.setContentTitle("下载失败")?.build())
                })
            }
        }

        private fun initNotification(context: Context) {
            //1.获取通知管理者对象
            if (mNotificationManager == null) {
                mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }

            //2.创建通知构造者对象
            if (mBuilder == null) {
                // From Android O onward a notification must name an existing channel, so
                // "app_update" is created before the builder uses it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManager?.createNotificationChannel(NotificationChannel("app_update", "应用更新", NotificationManager.IMPORTANCE_LOW))
                }
                // Built once and kept, so later calls reuse whatever title and text were last set
                // on it.
                mBuilder = NotificationCompat.Builder(context, "app_update")
                        .setProgress(100, 0, false)
                        .setSmallIcon(R.mipmap.app_logo)
                        .setContentInfo("下载中...")
                        .setContentTitle("正在下载")
            }

            //3.显示通知
            mNotificationManager?.notify(0, mBuilder?.build())
        }

        private fun installApk(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val mPath = Environment.getExternalStorageDirectory().toString() + "/AppUpdate/" + "jtx.apk"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                //判断是7.0还是7.0以下的版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority string must match a FileProvider declared for this app, or
                    // getUriForFile throws and the catch below swallows it.
                    val apkUri = FileProvider.getUriForFile(context, "com.solrotra.jtx.fileprovider", File(mPath))
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setDataAndType(Uri.parse("file://$mPath"), "application/vnd.android.package-archive")
                }
                // Lets the user start the install later by tapping the notification;
                // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with this intent.
                val activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                mNotificationManager?.notify(0, mBuilder?.setContentTitle("下载完成")?.setContentText("点击安装")?.setContentIntent(activity)?.build())
                // NEW_TASK is needed because the context passed in may not be an Activity.
                context.startActivity(intent)
            } catch (e: Exception) {
                println("安装失败")
                e.printStackTrace()
            }

        }

    }
}
