package com.solrotra.commonlibrary.util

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
import com.android.framework.retrofit.download.DownloadFunction
import com.solrotra.commonlibrary.R
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.base.BaseApplication
import com.solrotra.commonlibrary.domain.ApkInfo
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.widget.dialog.CancelUpdateDialog
import com.solrotra.commonlibrary.widget.dialog.MarkdownUpdateDialog
import com.solrotra.commonlibrary.widget.dialog.UpdateProgressDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The app's own update: asks the server for a newer version of the installed one (UPDATE_APP when
 * there is one), shows it, opens an app market or downloads the APK with a progress dialog and a
 * notification, then installs it.
 */
class UpdateUtil {
    companion object {
        /**
         * installApk looks for this same file name in apkDir().
         */
        private const val APK_NAME = "jtx.apk"

        /** The newer version the server offered, if any. */
        var mApkInfo: ApkInfo? = null

        /** The app markets to try, in order, when the server prefers a market (storePriorityFlag 1). */
        var appMarketPackageNames: List<String>? = listOf(
            "com.huawei.appmarket", "com.xiaomi.market", "com.oppo.market", "com.bbk.appstore", "com.tencent.android.qqdownloader"
        )

        /**
         * Kept between calls so installApk can replace the download notification. Both use
         * notification id 0.
         */
        var mNotificationManager: NotificationManager? = null
        var mBuilder: NotificationCompat.Builder? = null
        var mProgressDialog: UpdateProgressDialog? = null

        /** The market's package when it is installed and can show this app's page, else null. */
        fun isMarketViable(packageName: String): String? {
            val context = BaseApplication.instance
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)).setPackage(packageName)
            return if (context.packageManager.queryIntentActivities(intent, 0).isEmpty()) null else packageName
        }

        /**
         * Asks the server for a version above the installed one; a newer one is kept and UPDATE_APP
         * posted, sticky, so the main screen sees it when it opens after the splash.
         */
        fun checkUpdate() {
            val versionCode = AppUtil.getVersionCode(BaseApplication.instance)
            NetWorkUtil.create().checkUpdateNew(versionCode.toString(), Constants.APP_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe({
                    val info = it.data
                    // Only a strictly higher version code counts. An empty reply or the same
                    // version posts nothing.
                    if (info != null && info.versionCode > versionCode) {
                        mApkInfo = info
                        EventBus.getDefault().postSticky(MessageEvent(EventCode.UPDATE_APP, "发现新版本", null))
                    }
                }, CheckUpdateErrorLogger)
        }

        fun showUpdateDialog(context: Context) {
            val dialog = MarkdownUpdateDialog(context)
            dialog.setOnClickListener(UpdateDialogListener(context))
            // forceUpdate 1 keeps the dialog from being dismissed by back or outside taps. Any
            // other value, or no info, lets it be cancelled.
            dialog.setCancelable(mApkInfo?.forceUpdate != 1)
            dialog.show()
        }

        fun showUpdateCancelDialog(context: Context) {
            val dialog = CancelUpdateDialog(context)
            dialog.setOnClickListener(CancelUpdateListener(context))
            dialog.show()
        }

        /** Downloads the offered APK with a progress dialog (its button cancels) and a notification, then installs it. */
        fun downloadAPP(context: Context) {
            // Nothing happens without an offered version or with a blank url.
            val apkInfo = mApkInfo ?: return
            if (StringUtil.isEmpty(apkInfo.url)) {
                return
            }
            // The cancel listener is created before the download starts, so it is given this
            // holder, which is filled in below.
            val disposable = Ref.ObjectRef<Disposable?>()
            mProgressDialog = UpdateProgressDialog(context).apply {
                setCancelable(false)
                setOnClickListener(DownloadCancelListener(disposable, context))
                show()
            }
            initNotification(context)
            val downloadFunction = DownloadFunction()
                .withFileName(APK_NAME)
                .withSavePath(apkDir())
                .withProgress(DownloadProgressListener())
            // url!! holds because StringUtil.isEmpty returned true for null above.
            disposable.element = NetWorkUtil.create().downloadFile(apkInfo.url!!)
                .subscribeOn(Schedulers.io())
                .flatMap(downloadFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe(DownloadCompleteHandler(context), DownloadFailureHandler)
        }

        /**
         * Opens the installer on the downloaded APK. From Android 8 the app must be allowed to install
         * apps: without it REQUEST_PACKAGE_INSTALL is posted (the main screen asks for it) instead.
         */
        fun installApk(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
                EventBus.getDefault().post(MessageEvent(EventCode.REQUEST_PACKAGE_INSTALL, "请求安装权限", null))
                return
            }
            val apk = File(apkDir(), APK_NAME)
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK allows starting from a non-Activity context. The read grant lets the
            // installer open the content Uri.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The authority must match a FileProvider whose paths cover apkDir(), or getUriForFile
            // throws.
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.solrotra.jtx.fileprovider", apk), "application/vnd.android.package-archive")
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // Same id 0, so the progress notification becomes a tap-to-install one.
            mNotificationManager?.notify(0, mBuilder?.setContentText("点击安装")?.setContentIntent(pending)?.build())
            context.startActivity(intent)
        }

        private fun apkDir(): String = Environment.getExternalStorageDirectory().toString() + "/AppUpdate"

        private fun initNotification(context: Context) {
            if (mNotificationManager == null) {
                mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels are needed from Android 8. Creating an existing channel again only
                // updates its name.
                mNotificationManager?.createNotificationChannel(NotificationChannel("app_update", "应用更新", NotificationManager.IMPORTANCE_LOW))
            }
            mBuilder = NotificationCompat.Builder(context, "app_update")
                .setProgress(100, 0, false)
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle("正在下载")
            // Id 0 is the one installApk later reuses.
            mNotificationManager?.notify(0, mBuilder?.build())
        }
    }
}
