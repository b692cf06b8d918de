/*
 * Routes account events from the event bus to dialogs and login screens shared by every activity
 * that extends this base class. handlerEvent reads each MessageEvent code, moves the UI work onto
 * the Android main thread and removes the sticky event. Expired tokens lead to a dialog that calls
 * toLoginActivity. A login from another device leads to a dialog that closes the screens above
 * MainActivity. After normal certification, a safety-setting suggestion may appear, limited by
 * per-user cache flags written when that dialog's buttons are pressed. Cache keys are a Constants
 * prefix followed by the current user's id.
 */
package com.solrotra.jtx

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.BaseApplication
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.DateUtil
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.RxTimerUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.login.login.LoginWithFingerActivity
import com.solrotra.jtx.login.login.LoginWithGestureActivity
import com.solrotra.jtx.widget.dialog.BaseFragDialog
import com.solrotra.jtx.widget.dialog.EdgeOutDialog
import com.solrotra.jtx.widget.dialog.SafeSettingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * Dialogs open on whatever activity AppManageHelper reports as current, which need not be this
 * instance, and the cast to FragmentActivity throws if that activity is not one.
 */
abstract class JtxBaseActivity : MyBaseActivity() {

    /**
     * 登录失效
     */
    private fun accountTokenExpire() {
        showTokenExpireDialog()
    }

    /**
     * 检测到账号在其他设备登陆
     * */
    private fun accountEdgeOut() {
        showEdgeOutDialog()
    }

    /**
     * 关闭 MainActivity 之上的所有页面
     * */
    private fun finishActivityUntilMain() {
        // Any exception from the lookups or the finishing is swallowed, so a failure here only
        // leaves some screens open.
        try {
            // Activities are collected first and finished in a second loop, so the index walk
            // never runs over a list that finishing may change.
            val finActList = ArrayList<Activity>()
            val mainActivity = AppManageHelper.findActivity(MainActivity::class.java)
            // Walks from the newest entry down. For example, with the list [Main, A, B], B and
            // then A are collected, and the walk stops at Main, which stays open. If MainActivity
            // is absent, every entry is collected.
            for (i in AppManageHelper.mActivityList.indices.reversed()) {
                val activity = AppManageHelper.mActivityList[i]
                if (activity == mainActivity) {
                    break
                } else {
                    finActList.add(activity)
                }
            }
            for (activity in finActList) {
                AppManageHelper.finishActivity(activity)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 检测到账号在其他设备登陆
     * */
    private fun showEdgeOutDialog() {
        // The dialog sits at the bottom of the screen, and its cancel handler does nothing.
        val baseDialog: EdgeOutDialog = EdgeOutDialog.edgeOutBuilder()
            .setContent(R.layout.dialog_edge_out)
            .setGravity(Gravity.BOTTOM)
            .create() as EdgeOutDialog
        baseDialog.setOnEdgeOUtOnClickListener(object : EdgeOutDialog.EdgeOutClickListener {
            override fun onCancel() {

            }

            override fun onConfirm() {
                // Confirming only clears the screens above MainActivity. No login screen is opened
                // here.
                finishActivityUntilMain()
            }
        })
        // The current activity is read when the dialog is built, so the dialog attaches to the top
        // screen at that moment.
        val ac = AppManageHelper.currentActivity() as FragmentActivity
        baseDialog.show(ac.supportFragmentManager, "edge_out")
    }

    /**
     * 安全设置建议 Dialog
     */
    private fun showSafeSettingDialog() {
        // Because setCancelable(false) is set, only the two buttons wired below can close this
        // dialog.
        val safeSettingDialog = SafeSettingDialog
            .create()
            .setContent(R.layout.dialog_safe_setting)
            .setGravity(Gravity.CENTER)
            .setCancelable(false)
            .create() as SafeSettingDialog
        safeSettingDialog.setOnViewClickListener(R.id.tv_dialog_safe_setting_cancel,
            object : BaseFragDialog.OnViewClickListener {
                override fun onViewClick(baseDialog: BaseFragDialog, v: View) {
                    if (LoginUtil.USER_INFO != null) {
                        // Stores today's date as yyyy-MM-dd under a key ending in the user id.
                        // handlerEvent compares that value with the current day, so cancelling
                        // hides the suggestion until the date string changes.
                        val key = "${Constants.CACHE_LOGIN_VERIFY_HINT_TIME}${LoginUtil.USER_INFO!!.id}"
                        val value = DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                        RxAnsyUtil.saveCacheData(key, value)
                    }
                    safeSettingDialog.dismiss()
                }
            })
        // The no-hint button sets a per-user boolean that handlerEvent checks first. Once that
        // boolean is true, no date check runs and the dialog never shows again for that user.
        safeSettingDialog.setOnViewClickListener(R.id.tv_dialog_safe_setting_nohint,
            object : BaseFragDialog.OnViewClickListener {
                override fun onViewClick(baseDialog: BaseFragDialog, v: View) {
                    if (LoginUtil.USER_INFO != null) {
                        val key = "${Constants.CACHE_LOGIN_VERIFY_NO_HINT}${LoginUtil.USER_INFO!!.id}"
                        RxAnsyUtil.saveCacheBooleanData(key, true)
                    }
                    safeSettingDialog.dismiss()
                }
            })
        // The current activity is looked up only when the 500 ms timer fires, so the dialog
        // attaches to whichever screen is on top after the delay.
        RxTimerUtil.timer(500, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) { // 延迟500毫秒后显示
                safeSettingDialog.show((AppManageHelper.currentActivity() as FragmentActivity)
                    .supportFragmentManager, "safe_setting_base")
            }
        })


    }

    /**
     * 登录失败，弹出 Dialog
     * */
    private fun showTokenExpireDialog() {
        val tokenExpireDialog = BaseFragDialog.builder()
            .setContent(R.layout.dialog_token_expire)
            .setCancelable(true)
            .setGravity(Gravity.CENTER)
            .create() as BaseFragDialog
        // The confirm button opens the login flow first and then dismisses the dialog. Tapping
        // outside also closes the dialog, because it is cancelable, but then no login screen
        // opens.
        tokenExpireDialog.setOnViewClickListener(R.id.tv_dialog_token_expire_confirm, object : BaseFragDialog.OnViewClickListener{
            override fun onViewClick(dialog: BaseFragDialog, v: View) {
                toLoginActivity()
                tokenExpireDialog.dismiss()
            }
        })
        tokenExpireDialog.show((AppManageHelper.currentActivity() as FragmentActivity).supportFragmentManager, "token_expire")
    }

    /**
     * 事件消费
     */
    @Subscribe(priority = 0, threadMode = ThreadMode.POSTING)
    fun handlerEvent(msg: MessageEvent<*>) {
        // The subscriber runs on the posting thread. Each handled branch hops to the main thread
        // through observeOn. Codes not listed here are ignored and their sticky events stay in
        // place.
        when (msg.code) {
            EventCode.TO_LOGIN_PAGE -> {
                //账号已失效
                Observable.just(msg)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { s -> accountTokenExpire() }
                // Each handled event is passed to removeStickyEvent after the UI step has been queued,
                // so the reaction runs first and the removal only follows the scheduling.
                EventBus.getDefault().removeStickyEvent(msg)
            }
            // Removing the sticky event means a subscriber registered later will not react to this
            // login from another device again.
            EventCode.SHOW_EDGE_OUT -> {
                //账号被挤
                Observable.just(msg)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { s -> accountEdgeOut() }
                EventBus.getDefault().removeStickyEvent(msg)
            }
            // The suggestion is shown only when biometric and gesture login are both off for this
            // user, no-hint is unset, and the stored hint day differs from today.
            EventCode.CERTIFICATION_NORMAL_SUCCESS -> {
                LogUtils.d("CERTIFICATION_NORMAL", "CERTIFICATION_NORMAL_SUCCESS")
                // When USER_INFO is null, the safe-call id becomes the text null in each key, so
                // the flags are read under prefix plus null.
                Observable.just(msg)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { s ->
                        val isBiometric = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id, false)
                        val isGesture = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)
                        if (!isBiometric && !isGesture) {
                            val safeSettingNoHint = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_LOGIN_VERIFY_NO_HINT + LoginUtil.USER_INFO?.id, false)
                            if (!safeSettingNoHint) {
                                val safeSettingHintTime = SharedPreXML(BaseApplication.instance).getString(Constants.CACHE_LOGIN_VERIFY_HINT_TIME + LoginUtil.USER_INFO?.id, "")
                                val currentTime = DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                                // An empty stored value can never equal the formatted day, so the
                                // first check also covers a user who has never cancelled.
                                if (StringUtil.isEmpty(safeSettingHintTime) || safeSettingHintTime != currentTime) {
                                    showSafeSettingDialog()
                                }
                            }
                        }
                    }
                EventBus.getDefault().removeStickyEvent(msg)

            }
            // Applies the same checks as the success branch and also logs the no-hint flag and the
            // stored hint day.
            EventCode.CERTIFICATION_NORMAL_FAIL -> {
                LogUtils.d("CERTIFICATION_NORMAL", "CERTIFICATION_NORMAL_FAIL")
                Observable.just(msg)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { s ->
                        val isBiometric = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id, false)
                        val isGesture = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)
                        if (!isBiometric && !isGesture) {
                            val safeSettingNoHint = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_LOGIN_VERIFY_NO_HINT + LoginUtil.USER_INFO?.id, false)
                            LogUtils.d("CERTIFICATION_NORMAL", "safeSettingNoHint$safeSettingNoHint")
                            if (!safeSettingNoHint) {
                                val safeSettingHintTime = SharedPreXML(BaseApplication.instance).getString(Constants.CACHE_LOGIN_VERIFY_HINT_TIME + LoginUtil.USER_INFO?.id, "")
                                LogUtils.d("CERTIFICATION_NORMAL", "safeSettingHintTime$safeSettingHintTime")
                                val currentTime = DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                                if (StringUtil.isEmpty(safeSettingHintTime) || safeSettingHintTime != currentTime) {
                                    showSafeSettingDialog()
                                }
                            }
                        }
                    }
                EventBus.getDefault().removeStickyEvent(msg)
            }
        }
    }

    /**
     * The default argument creates a fresh Intent on each call. A caller's own intent is changed
     * in place when the token-expired extra is added.
     */
    fun toLoginActivity(intent: Intent = Intent()) {
        // Both flags are read before the when block, under keys built from the user id in the same
        // way as handlerEvent's keys.
        val loginFinger = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id, false)
        val loginGesture = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)
        LogUtils.d("toLoginActivity", "base-loginFinger:$loginFinger")
        LogUtils.d("toLoginActivity", "base-loginGesture:$loginGesture")
        // The branches are checked in order, and the first match wins. A verify error or an
        // expired token always leads to LoginActivity, even when fingerprint or gesture login is
        // on, and fingerprint takes priority over gesture when both are on.
        when {
            LoginUtil.checkVerifyError() -> {
                ToastUtils.startActivity(AppManageHelper.currentActivity(), LoginActivity::class.java, intent)

            }
            LoginUtil.checkTokenExpire() -> {
                // Only this branch marks the intent with is_token_expire set to true, so
                // LoginActivity can tell this case apart from the verify-error case and the
                // default case.
                ToastUtils.startActivity(AppManageHelper.currentActivity(), LoginActivity::class.java, intent.putExtra("is_token_expire", true))
            }
            loginFinger -> {
                ToastUtils.startActivity(AppManageHelper.currentActivity(), LoginWithFingerActivity::class.java, intent)
            }
            loginGesture -> {
                ToastUtils.startActivity(AppManageHelper.currentActivity(), LoginWithGestureActivity::class.java, intent)
            }
            else -> {
                ToastUtils.startActivity(AppManageHelper.currentActivity(), LoginActivity::class.java, intent)
            }
        }
    }

    /**
     * Uses the same branch order and flags as toLoginActivity, passes requestCode through so the
     * caller can receive a result, and skips the debug logging.
     */
    fun toLoginActivityForResult(requestCode: Int, intent: Intent = Intent()) {
        val loginFinger = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id, false)
        val loginGesture = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)
        when {
            LoginUtil.checkVerifyError() -> {
                ToastUtils.startActivityForResult(AppManageHelper.currentActivity(), requestCode, LoginActivity::class.java, intent)
            }
            LoginUtil.checkTokenExpire() -> {
                ToastUtils.startActivityForResult(AppManageHelper.currentActivity(), requestCode, LoginActivity::class.java, intent.putExtra("is_token_expire", true))
            }
            loginFinger -> {
                ToastUtils.startActivityForResult(AppManageHelper.currentActivity(), requestCode, LoginWithFingerActivity::class.java, intent)
            }
            loginGesture -> {
                ToastUtils.startActivityForResult(AppManageHelper.currentActivity(), requestCode, LoginWithGestureActivity::class.java, intent)
            }
            else -> {
                ToastUtils.startActivityForResult(AppManageHelper.currentActivity(), requestCode, LoginActivity::class.java, intent)
            }
        }
    }
}
