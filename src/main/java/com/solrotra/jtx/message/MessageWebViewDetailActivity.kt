/*
 * Shows a message or announcement page in the base web view and marks the item as read when it is
 * opened. When an id is given and readFlag is 0, type 0 sends the message read flag to the server.
 * Type 1 first updates the stored announcement through LitePal and then reports it to the server.
 * A successful update returns the id to the caller through setResult. An HTTP 401 on a page under
 * BASE_HOST shows a login prompt and opens the login screen chosen by toLoginActivity.
 */
package com.solrotra.jtx.message

import android.app.Activity
import android.content.Intent
import android.os.Build

import com.android.framework.util.ToastUtils

import androidx.annotation.RequiresApi

import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.base.BaseApplication
import com.solrotra.commonlibrary.base.BaseWebViewActivity
import com.solrotra.commonlibrary.domain.Announcement
import com.solrotra.commonlibrary.domain.Entity
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.login.login.LoginWithFingerActivity
import com.solrotra.jtx.login.login.LoginWithGestureActivity
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.litepal.LitePal

class MessageWebViewDetailActivity : BaseWebViewActivity() {

    private fun updateAnnouncementReadFlag(id: String) {
        // The server is told only when the id is non-empty and a user is logged in. Errors are
        // ignored, and a success is only logged.
        if (!StringUtil.isEmpty(id) && LoginUtil.isLogin()) {
            val netRequest = NetWorkUtil.create().readAnnouncements(arrayOf(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            netRequest.mySubscribe({
                if (it.code == 200) {
                    LogUtils.d("updateReadFlag", "已读更新成功--" + it)
                }
            }, {})
        }
    }

    override fun onInitView() {
        super.onInitView()
        // Missing extras default to 0. An intent without "type" is handled as a personal message,
        // and one without "readFlag" is handled as unread.
        var type = intent.getIntExtra("type", 0)
        var id = intent.getStringExtra("id")
        var readFlag = intent.getIntExtra("readFlag", 0)
        if (!StringUtil.isEmpty(id) && readFlag == 0) {
            updateReadFlag(type, id!!)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedHttpErrorExt(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpErrorExt(view, request, errorResponse)
        var statusCode = errorResponse?.statusCode
        LogUtils.d("webView 加载错误  statusCode = $statusCode")
        // Only status 401 leads to a login prompt; every other status is just logged.
        if (statusCode != null && statusCode == 401) {
            // The non-null assertion throws if the "url" extra was never set. The login prompt
            // appears for every page whose URL starts with BASE_HOST.
            if (intent.getStringExtra("url")!!.startsWith(Constants.BASE_HOST)) {
                ToastUtils.showToast(this, "此界面需要登录，请先登录")
                toLoginActivity()
            }
        }
    }

    private fun toLoginActivity(intent: Intent = Intent()) {
        // The preference keys append the user id to the constant. Kotlin string concatenation
        // writes "null" as the suffix when USER_INFO is null.
        val isForceLogout = SharedPreXML(BaseApplication.instance).getBoolean(
            Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id,
            false
        )
        val isGestureForceLogout = SharedPreXML(BaseApplication.instance).getBoolean(
            Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id,
            false
        )
        // The checks are tried in order: token expired, then verify error, then the fingerprint
        // flag, then the gesture flag, and finally the plain login screen. For example, an expired
        // token with the fingerprint flag set still opens LoginActivity, with is_token_expire set
        // to true.
        if (LoginUtil.checkTokenExpire()) {
            intent.putExtra("is_token_expire", true)
            ToastUtils.startActivity(this, LoginActivity::class.java, intent)
        } else if (LoginUtil.checkVerifyError()) {
            // In this branch the login screen is started from whatever activity AppManageHelper
            // reports as current, not from this one.
            val currentActivity = AppManageHelper.currentActivity()
            ToastUtils.startActivity(currentActivity, LoginActivity::class.java, intent)
        } else if (isForceLogout) {
            ToastUtils.startActivity(this, LoginWithFingerActivity::class.java, intent)
        } else if (isGestureForceLogout) {
            ToastUtils.startActivity(this, LoginWithGestureActivity::class.java, intent)
        } else {
            ToastUtils.startActivity(this, LoginActivity::class.java, intent)
        }
    }

    private fun updateReadFlag(type: Int, id: String) {
        // For type 0 the caller receives the messageId result only when the server answers with
        // code 200. Failures are silent.
        if (type == 0) {
            val netRequest = NetWorkUtil.create().updateMessageReadFlag(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            netRequest.mySubscribe({
                LogUtils.w("personalMessage", "updateReadFlag:" + it)
                if (it.code == 200) {
                    val intent = Intent()
                    intent.putExtra("messageId", id)
                    setResult(Activity.RESULT_OK, intent)
                }
            }, {})
        }
        // Type 1 works on announcements stored locally with LitePal. The database work runs on an
        // IO thread inside the Observable.
        if (type == 1) {
            try {
                val netRequest = Observable.create<Int> { result ->
                    val announcement = LitePal.where(
                        "announcementId = ?",
                        id
                    ).find(Announcement::class.java)?.run {
                        // Takes the first match, or null when none is stored locally.
                        firstOrNull()
                    }
                    if (announcement != null) {
                        announcement.readFlag = 1
                        // updateAll changes every stored row with the same announcementId and
                        // emits the number of rows affected.
                        result.onNext(announcement.updateAll("announcementId = ?", announcement.announcementId.toString()))
                    } else {
                        // When no announcement is stored, 0 is emitted, so the subscriber still
                        // receives a value.
                        result.onNext(0)
                    }
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                netRequest.mySubscribe({
                    LogUtils.w("announcement", "updateReadFlag-result:" + it)
                    // The emitted counts are 0 or more, so this branch runs even when no local row
                    // matched. An emitted 0 still sets the result and still reports the read to
                    // the server.
                    if (it > -1) {
                        val intent = Intent()
                        intent.putExtra("announcementId", id)
                        setResult(Activity.RESULT_OK, intent)
                        updateAnnouncementReadFlag(id)
                    }
                }, {})
            } catch (e: Exception) {

            }
        }
    }
}
