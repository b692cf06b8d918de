/*
 * Shows the security settings screen, where the signed-in user can reset the login password and
 * turn the gesture lock and fingerprint unlock on or off. onInitView sets up the title and profile
 * rows, wires one shared click listener, then restores both switches from per-user cache flags.
 * That listener chooses its branch by each view's tag. Switch changes that need proof either
 * launch a gesture screen for a result or start a fingerprint prompt, and onActivityResult or the
 * prompt callbacks then settle the switch and write its flag back. Three failed fingerprint checks
 * in a row clear the fingerprint flag and log the user out to the login screen.
 */
package com.solrotra.jtx.my.setting

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.Gravity
import android.view.View
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.BaseApplication
import com.solrotra.commonlibrary.domain.EventType
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.DateUtil
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.RxTimerUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.util.ToastUtil
import com.solrotra.commonlibrary.util.YMEventUtil
import com.solrotra.jtx.JtxBaseActivity
import com.solrotra.jtx.R
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.login.resetpwd.ResetPasswordActivity
import com.solrotra.jtx.widget.dialog.BaseFragDialog
import com.nestia.biometriclib.BiometricPromptManager
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_safe_setting.*
import java.util.Date
import java.util.HashMap

/**
 * 安全设置界面
 */
class SafeSettingActivity : JtxBaseActivity() {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; each
     * one records which switch change is waiting for the launched screen's verdict.
     */
    private val GESTURE_SETTING_VERIFY_CLOSE: Int = 1000
    private val GESTURE_SETTING_VERIFY_OPEN: Int = 1001
    private val GESTURE_SETTING_OPEN: Int = 1002
    private val GESTURE_SETTING_VERIFY_FINGER_OPEN = 1003
    //指纹验证的次数 当验证次数为3次时直接登出
    private var fingerVerifyCount = 0
    /**
     * Assigned in initView; the click handlers and onActivityResult both read it, so they rely on
     * onInitView having run first.
     */
    private lateinit var biometricManager: BiometricPromptManager
    override fun setLayoutId(): Int {
        return R.layout.activity_safe_setting
    }

    /**
     * initView assigns biometricManager, which the click handlers need; showTokenExpireDialog runs
     * last and sets both switches from the cache.
     */
    override fun onInitView() {
        initTitle()
        initView()
        accountEdgeOut()
        showTokenExpireDialog()
    }

    /**
     * Called once during init, before the switches are restored; nothing in this class enables
     * these two rows again.
     */
    private fun disableLockItems() {
        superTextGestureLock.isEnabled = false
        superTextBiometricLock.isEnabled = false
    }

    /**
     * Shared by the five views wired in accountEdgeOut. The branch is chosen by comparing the
     * view's tag with EventType constants, so a view whose tag matches none falls through to the
     * empty else. The switch branches treat isChecked as the state being asked for, and they set
     * it back when verification fails or is cancelled.
     */
    private val onClickListener = View.OnClickListener {
        when (it.tag) {
            EventType.EVENT_TYPE_1 -> {
                uMEventFunctionClick("重置登录密码")
                val userInfo = LoginUtil.getUserInfo()
                // Requires a cached user, because the !! throws otherwise; regSource 1 blocks the
                // reset with a toast instead of opening ResetPasswordActivity.
                if (userInfo!!.regSource == 1) {
                    ToastUtils.showToast(this, "桂建通用户不允许修改密码")
                } else {
                    ToastUtils.startActivity(this, ResetPasswordActivity::class.java)
                }
            }
            EventType.EVENT_TYPE_2 -> {
            }
            EventType.EVENT_TYPE_3 -> {
                uMEventFunctionClick("手势解锁")
                // The gesture password is cached under CACHE_GESTURE_PWD followed by the user id;
                // a missing entry reads as the empty default.
                val cache = SharedPreXML(BaseApplication.instance)
                val gestureLockPwd = cache.getString(
                    "${Constants.CACHE_GESTURE_PWD}${LoginUtil.USER_INFO?.id}",
                    ""
                )
                // Only whether the password is empty is logged, never its value.
                LogUtils.d("手势登录", "gestureLockPwd:***")
                LogUtils.d("手势登录", "gestureLockPwd:${StringUtil.isEmpty(gestureLockPwd)}")
                LogUtils.d("手势登录", "swGesture.isChecked:${swGesture.isChecked}")
                // Checked means the user is turning the gesture lock on; unchecked means turning
                // it off, which first needs the current gesture verified (VERIFY_OPEN).
                if (swGesture.isChecked) {
                    // With fingerprint unlock on and the prompt enabled, a fingerprint match
                    // stands in for verification before a new gesture is drawn; every outcome
                    // other than success unchecks the gesture switch.
                    if (swBiometric.isChecked && biometricManager.isBiometricPromptEnable) {
                        biometricManager.authenticate(object :
                            BiometricPromptManager.OnBiometricIdentifyCallback {
                            override fun onUsePassword() {
                                swGesture.isChecked = false
                            }

                            override fun onSucceeded() {
                                // Success resets the shared failure counter, so only consecutive
                                // failures count toward logout.
                                fingerVerifyCount = 0
                                ToastUtil.toastSuccess(
                                    this@SafeSettingActivity,
                                    "指纹验证成功"
                                )
                                // The gesture setup screen opens from the timer callback rather
                                // than at once, and its result comes back under VERIFY_CLOSE, just
                                // as on the no-password path.
                                RxTimerUtil.timer(
                                    800,
                                    object : RxTimerUtil.IRxNext {
                                        override fun doNext(number: Long) {
                                            ToastUtils.startActivityForResult(
                                                this@SafeSettingActivity,
                                                GESTURE_SETTING_VERIFY_CLOSE,
                                                GestureSettingActivity::class.java
                                            )
                                        }
                                    })
                            }

                            override fun onFailed() {
                                swGesture.isChecked = false
                                // This counter is shared with the fingerprint-off branch below.
                                // For example, failures at counts 1 and 2 followed by a cancel
                                // leave it at 2, and the next failure reaches 3, which clears the
                                // fingerprint flag and logs out. Cancel and use-password leave the
                                // count as is; error resets it.
                                fingerVerifyCount++
                                if (fingerVerifyCount >= 3) {
                                    fingerVerifyCount = 0
                                    accountTokenExpire()
                                    verifyLogout()
                                }
                            }

                            override fun onError(errorCode: Int, errString: String?) {
                                swGesture.isChecked = false
                                fingerVerifyCount = 0
                            }

                            override fun onCancel() {
                                swGesture.isChecked = false
                            }
                        })
                    } else {
                        // With no stored gesture, the user goes straight to drawing one. With a
                        // stored gesture, it is verified first and the result returns under
                        // GESTURE_SETTING_OPEN.
                        if (StringUtil.isEmpty(gestureLockPwd)) { //关闭状态下启动手势
                            //验证设置
                            ToastUtils.startActivityForResult(
                                this,
                                GESTURE_SETTING_VERIFY_CLOSE,
                                GestureSettingActivity::class.java
                            )
                        } else {
                            ToastUtils.startActivityForResult(
                                this,
                                GESTURE_SETTING_OPEN,
                                GestureVerifyActivity::class.java
                            )
                        }
                    }
                } else {
                    //验证设置
                    ToastUtils.startActivityForResult(
                        this,
                        GESTURE_SETTING_VERIFY_OPEN,
                        GestureVerifyActivity::class.java
                    )
                }
            }
            EventType.EVENT_TYPE_4 -> { //设置手势密码
                uMEventFunctionClick("手势设置")
                // Editing is only offered while the lock is on; the verify screen gets
                // edit_gesture=true and no result is awaited, so the switch is left untouched.
                if (swGesture.isChecked) {
                    val intent = Intent()
                    intent.putExtra("edit_gesture", true)
                    ToastUtils.startActivity(
                        this,
                        GestureVerifyActivity::class.java,
                        intent
                    )
                }
            }
            EventType.EVENT_TYPE_5 -> { //指纹登录
                uMEventFunctionClick("指纹解锁")
                // Checked means turning fingerprint on. If the prompt is enabled and the gesture
                // lock is on, the gesture is verified first (result under VERIFY_FINGER_OPEN);
                // otherwise a fingerprint is asked for straight away.
                if (swBiometric.isChecked) {
                    if (biometricManager.isBiometricPromptEnable) { //已开启指纹 可以进行添加
                        if (swGesture.isChecked) {
                            //验证设置
                            ToastUtils.startActivityForResult(
                                this,
                                GESTURE_SETTING_VERIFY_FINGER_OPEN,
                                GestureVerifyActivity::class.java
                            )
                        } else {
                            biometricManager.authenticate(
                                object :
                                    BiometricPromptManager.OnBiometricIdentifyCallback {
                                    override fun onUsePassword() {
                                        swBiometric.isChecked = false
                                    }

                                    override fun onSucceeded() {
                                        //指纹设置成功
                                        ToastUtil.toastSuccess(
                                            this@SafeSettingActivity,
                                            "指纹设置成功"
                                        )
                                        swBiometric.isChecked = true
                                        // The flag is persisted only on success; failure paths
                                        // just uncheck the switch, and finish() writes the switch
                                        // state again later.
                                        saveFingerStatus()
                                    }

                                    override fun onFailed() {
                                        swBiometric.isChecked = false
                                    }

                                    override fun onError(
                                        errorCode: Int,
                                        errString: String?
                                    ) {
                                        swBiometric.isChecked = false
                                    }

                                    override fun onCancel() {
                                        swBiometric.isChecked = false
                                    }
                                })
                        }
                    } else{ //前往设置指纹  解锁过程引导弹窗
                        // The prompt is not enabled, so the switch is unchecked and a dialog
                        // offers to open system settings.
                        showSkipFingerSettingDialog()
                    }
                } else {
                    // Unchecked means turning fingerprint off, which needs a fingerprint match;
                    // failures put the switch back on and count toward the three-strike logout.
                    if (biometricManager.isBiometricPromptEnable) { //验证指纹开锁 关锁时验证
                        biometricManager.authenticate(object :
                            BiometricPromptManager.OnBiometricIdentifyCallback {
                            override fun onUsePassword() {
                                swBiometric.isChecked = true
                            }

                            override fun onSucceeded() {
                                fingerVerifyCount = 0
                                ToastUtil.toastSuccess(
                                    this@SafeSettingActivity,
                                    "指纹取消成功"
                                )
                                swBiometric.isChecked = false
                                // Turning fingerprint off also stamps today's date, formatted
                                // yyyy-MM-dd, as both the login-verify and the sensitive-service
                                // hint times for this user, just as turning the gesture lock off
                                // does in onActivityResult; the !! requires a cached user.
                                RxAnsyUtil.saveCacheData(
                                    "${Constants.CACHE_LOGIN_VERIFY_HINT_TIME}${LoginUtil.USER_INFO!!.id}",
                                    DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                                )
                                RxAnsyUtil.saveCacheData(
                                    "${Constants.CACHE_SERVICE_SENSITIVE_HINT_TIME}${LoginUtil.USER_INFO!!.id}",
                                    DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                                )
                                saveFingerStatus()
                            }

                            override fun onFailed() {
                                swBiometric.isChecked = true
                                fingerVerifyCount++
                                if (fingerVerifyCount >= 3) {
                                    fingerVerifyCount = 0
                                    accountTokenExpire()
                                    verifyLogout()
                                }
                            }

                            override fun onError(errorCode: Int, errString: String?) {
                                swBiometric.isChecked = true
                                fingerVerifyCount = 0
                            }

                            override fun onCancel() {
                                swBiometric.isChecked = true
                            }

                        })
                    } else { //指纹不可用 关闭指纹登录
                        // The prompt is unavailable, so the switch just stays off; nothing is
                        // persisted here, and finish() saves the state later.
                        swBiometric.isChecked = false
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Unchecks the fingerprint switch before showing the dialog, so it reads off whichever button
     * the user picks. Cancel only dismisses, while confirm opens settings and then dismisses;
     * skip_fingerprint is the fragment tag.
     */
    private fun showSkipFingerSettingDialog() {
        //关闭开关
        swBiometric.isChecked = false

        val skipDialog = BaseFragDialog.builder()
            .setContent(R.layout.dialog_skip_fingerprint)
            .setCancelable(true)
            .setGravity(Gravity.CENTER)
            .create()
        skipDialog.setOnViewClickListener(
            R.id.tv_dialog_skip_finger_cancel,
            DismissDialogListener(skipDialog)
        )
        skipDialog.setOnViewClickListener(
            R.id.tv_dialog_skip_finger_confirm,
            object : BaseFragDialog.OnViewClickListener {
                override fun onViewClick(dialog: BaseFragDialog, view: View) {
                    toFingerSettingActivity()
                    skipDialog.dismiss()
                }

            })
        skipDialog.show(supportFragmentManager, "skip_fingerprint")
    }

    /**
     * 前往指纹设置
     */
    private fun toFingerSettingActivity(){
        // Opens the general system settings screen through Settings.ACTION_SETTINGS, not a
        // fingerprint-specific page.
        var intent = Intent(Settings.ACTION_SETTINGS)
        startActivity(intent)
    }

    /**
     * 验证登出操作
     */
    private fun verifyLogout() {
        // Logs out, starts the login screen with gesture_verify_error=true and finishes. finish()
        // saves the current fingerprint switch, so callers that need the flag to end up off
        // uncheck it first through accountTokenExpire.
        LoginUtil.verifyLogOut()
        val intent = Intent()
        intent.putExtra("gesture_verify_error", true)
        toLoginActivity(intent)
        finish()
    }

    /**
     * 初始化界面数据
     */
    private fun initView() {
        // This must run before any click handler or onActivityResult uses biometricManager.
        biometricManager = BiometricPromptManager.from(this)
        val userInfo = LoginUtil.getUserInfo()
        // Shows the phone number through StringUtil.phoneFormat, or 未添加 with an arrow icon when it
        // is empty; the ID card number is shown as stored.
        if (!StringUtil.isEmpty(userInfo?.tele)) {
            superTextMobile.setRightString(StringUtil.phoneFormat(userInfo?.tele))
            superTextMobile.setRightIcon(R.mipmap.agx_ico_yhsfzh)
        } else {
            superTextMobile.setRightString("未添加")
            superTextMobile.setRightIcon(R.mipmap.ico_arrow)
        }
        if (!StringUtil.isEmpty(userInfo?.idcard)) {
            superTextIdcard.setRightString(userInfo?.idcard)
        } else {
            superTextIdcard.setRightString("未添加")
        }
        // Devices without fingerprint hardware never see the fingerprint row.
        if (biometricManager.isHardwareDetected) {
            biometricFl.visibility = View.VISIBLE
        } else {
            biometricFl.visibility = View.GONE
        }
    }

    /**
     * 设置点击监听
     */
    private fun accountEdgeOut() {
        // Wires the shared onClickListener to the five clickable views; nothing else is set up
        // here.
        superTextReSetLoginPwd.setOnClickListener(onClickListener)
        superTextReSetSafePwd.setOnClickListener(onClickListener)
        swGesture.setOnClickListener(onClickListener)
        superTextGesture.setOnClickListener(onClickListener)
        swBiometric.setOnClickListener(onClickListener)
    }

    /**
     * 清除指纹登录状态
     */
    private fun accountTokenExpire() {
        // Unchecks fingerprint and writes false to its per-user cache flag; this is called right
        // before logouts caused by too many failures.
        swBiometric.isChecked = false
        RxAnsyUtil.saveCacheBooleanData(
            "${Constants.CACHE_BIOMETRIC_STATUS}${LoginUtil.USER_INFO?.id}",
            false
        )
    }

    /**
     * 清除手势密码状态
     */
    private fun finishActivityUntilMain() {
        //关闭手势
        swGesture.isChecked = false
        // Clears the gesture state by writing false to its flag and empty text as the stored
        // gesture, so a later switch-on goes through fresh gesture setup.
        RxAnsyUtil.saveCacheBooleanData(
            "${Constants.CACHE_GESTURE_STATUS}${LoginUtil.USER_INFO?.id}",
            false
        )
        RxAnsyUtil.saveCacheData(
            "${Constants.CACHE_GESTURE_PWD}${LoginUtil.USER_INFO?.id}",
            ""
        )
    }

    /**
     * 关闭设置界面
     */
    private fun showEdgeOutDialog() {
        // Finishes the SettingActivity instance tracked by AppManageHelper, if there is one; does
        // nothing when none is found.
        val findActivity = AppManageHelper.findActivity(
            SettingActivity::class.java
        )
        if (findActivity != null) {
            AppManageHelper.finishActivity(findActivity)
        }
    }

    /**
     * 根据缓存恢复开关状态
     */
    private fun showSafeSettingDialog() {
        // Both flags default to false when no cache entry exists; the gesture edit row is shown
        // only while the gesture switch is on.
        swGesture.isChecked = SharedPreXML(BaseApplication.instance).getBoolean(
            "${Constants.CACHE_GESTURE_STATUS}${LoginUtil.USER_INFO?.id}",
            false
        )
        swBiometric.isChecked = SharedPreXML(BaseApplication.instance).getBoolean(
            "${Constants.CACHE_BIOMETRIC_STATUS}${LoginUtil.USER_INFO?.id}",
            false
        )
        if (swGesture.isChecked) {
            superTextGesture.visibility = View.VISIBLE
        } else {
            superTextGesture.visibility = View.GONE
        }
    }

    /**
     * 初始化开关状态
     */
    private fun showTokenExpireDialog() {
        // Disables the lock rows, then restores both switches and the gesture row from the cache.
        disableLockItems()
        showSafeSettingDialog()
    }

    private fun initTitle() {
        // The toolbar's own title is blanked; the visible title comes from textCenterTitle.
        toolbar.title = ""
        textCenterTitle.text = "安全设置"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        immersionBar.titleBar(toolbar).keyboardEnable(true).statusBarDarkFont(
            true,
            0.2f
        ).init()
    }


    /**
     * 保存指纹登录状态
     */
    private fun saveFingerStatus() {
        // Writes whatever the switch shows right now, so it has to be called after the switch has
        // been set.
        RxAnsyUtil.saveCacheBooleanData(
            "${Constants.CACHE_BIOMETRIC_STATUS}${LoginUtil.USER_INFO?.id}",
            swBiometric.isChecked
        )
    }

    /**
     * 保存手势密码设置
     */
    private fun saveGestureSetting() {
        // Like saveFingerStatus, this copies the current gesture switch state into its per-user
        // flag.
        RxAnsyUtil.saveCacheBooleanData(
            "${Constants.CACHE_GESTURE_STATUS}${LoginUtil.USER_INFO?.id}",
            swGesture.isChecked
        )
    }

    /**
     * Finishes any tracked LoginActivity, then saves the fingerprint switch before closing, so
     * every exit through finish(), verifyLogout included, persists that switch.
     */
    override fun finish() {
        val findLoginActivity = AppManageHelper.findActivity(
            LoginActivity::class.java
        )
        if (findLoginActivity != null) {
            AppManageHelper.finishActivity(findLoginActivity)
        }
        val findLoginWithPwdActivity = AppManageHelper.findActivity(
            LoginActivity::class.java
        )
        if (findLoginWithPwdActivity != null) {
            AppManageHelper.finishActivity(findLoginWithPwdActivity)
        }
        saveFingerStatus()
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK each request code commits the requested change. On any other result the
        // switch is reverted, and a verifyCountMore=true extra also clears stored state and logs
        // out.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GESTURE_SETTING_VERIFY_CLOSE) { //关闭状态下启动手势
                //开启手势开关
                swGesture.isChecked = true
                // VERIFY_CLOSE follows setting up a new gesture, so the lock is now on and its
                // edit row appears.
                superTextGesture.visibility = View.VISIBLE
                saveGestureSetting()
            } else if (requestCode == GESTURE_SETTING_VERIFY_OPEN) {//开启状态下开启手势验证
                // Turning the lock off after verification clears the flag, wipes the stored
                // gesture and stamps today's date as both hint times.
                swGesture.isChecked = false
                superTextGesture.visibility = View.GONE
                saveGestureSetting()
                RxAnsyUtil.saveCacheData("${Constants.CACHE_GESTURE_PWD}${LoginUtil.USER_INFO?.id}", "")
                RxAnsyUtil.saveCacheData(
                    "${Constants.CACHE_LOGIN_VERIFY_HINT_TIME}${LoginUtil.USER_INFO!!.id}",
                    DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                )
                RxAnsyUtil.saveCacheData(
                    "${Constants.CACHE_SERVICE_SENSITIVE_HINT_TIME}${LoginUtil.USER_INFO!!.id}",
                    DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                )
            } else if (requestCode == GESTURE_SETTING_OPEN) { //开启状态下重新设置开锁密码
                // GESTURE_SETTING_OPEN succeeds once the stored gesture is verified, and the lock
                // comes back on without drawing a new one.
                swGesture.isChecked = true
                superTextGesture.visibility = View.VISIBLE
                saveGestureSetting()
            } else if (requestCode == GESTURE_SETTING_VERIFY_FINGER_OPEN) {
                //添加指纹验证
                biometricManager.authenticate(
                    object : BiometricPromptManager.OnBiometricIdentifyCallback {
                        // With the gesture verified for VERIFY_FINGER_OPEN, the fingerprint prompt
                        // now decides. Only success checks the switch, and nothing here persists
                        // it, which leaves that to finish().
                        override fun onUsePassword() {
                            swBiometric.isChecked = false
                        }

                        override fun onSucceeded() {
                            //指纹设置成功
                            ToastUtil.toastSuccess(
                                this@SafeSettingActivity,
                                "指纹设置成功"
                            )
                            swBiometric.isChecked = true
                        }

                        override fun onFailed() {
                            swBiometric.isChecked = false
                        }

                        override fun onError(
                            errorCode: Int,
                            errString: String?
                        ) {
                            swBiometric.isChecked = false
                        }

                        override fun onCancel() {
                            swBiometric.isChecked = false
                        }
                    })
            }
        } else { //未成功返回
            if (requestCode == GESTURE_SETTING_VERIFY_CLOSE) { //关闭状态下启动手势
                // No new gesture was set, so the switch goes back off.
                swGesture.isChecked = false
                superTextGesture.visibility = View.GONE
                saveGestureSetting()
                // A verifyCountMore=true extra from the launched screen wipes the gesture state
                // and logs out; null data or a missing extra only reverts the switch.
                if (data != null && data.getBooleanExtra("verifyCountMore", false)) {
                    finishActivityUntilMain()
                    verifyLogout()
                }
            } else if (requestCode == GESTURE_SETTING_VERIFY_OPEN) {//开启状态下开启手势验证
                // Turning the lock off was not verified, so it stays on.
                swGesture.isChecked = true
                saveGestureSetting()
                superTextGesture.visibility = View.VISIBLE
                if (data != null && data.getBooleanExtra("verifyCountMore", false)) {
                    finishActivityUntilMain()
                    verifyLogout()
                }
            } else if (requestCode == GESTURE_SETTING_OPEN) { //开启状态下重新设置开锁密码
                // The stored gesture was not verified, so the lock stays off.
                swGesture.isChecked = false
                superTextGesture.visibility = View.GONE
                saveGestureSetting()
                if (data != null && data.getBooleanExtra("verifyCountMore", false)) {
                    finishActivityUntilMain()
                    verifyLogout()
                }
            } else if (requestCode == GESTURE_SETTING_VERIFY_FINGER_OPEN) {
                // The gesture check for adding fingerprint failed, so fingerprint stays off; too
                // many failures clear the fingerprint flag, not the gesture flag, before logging
                // out.
                swBiometric.isChecked = false
                if (data != null && data.getBooleanExtra("verifyCountMore", false)) {
                    accountTokenExpire()
                    verifyLogout()
                }
            }
        }

    }

    /**
     * Sends one Umeng analytics event with the safe-setting function-click id and function_name as
     * its only attribute, for example 手势解锁 for the gesture switch.
     */
    private fun uMEventFunctionClick(functionName: String) {
        val map = HashMap<String, Any>()
        map["function_name"] = functionName
        MobclickAgent.onEventObject(this, YMEventUtil.Cont.EVENT_ID_SAFE_SETTING_PAGE_FUNCTION_CLICK, map)
    }

}
