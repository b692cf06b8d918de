/*
 * Checks a drawn gesture against the one cached for the current user. On a match it either returns
 * RESULT_OK to the caller or, in edit mode, opens the gesture setting screen. onInitView sets up
 * the toolbar, avatar and lock listener, loads the stored gesture and reads the edit flag from the
 * intent. Everything after that is driven by the listener's onComplete. Short patterns and wrong
 * patterns add to one shared failure counter, and the third failure clears the cached gesture
 * state before ending the screen.
 */
package com.solrotra.jtx.my.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.android.framework.util.ToastUtils
import com.bumptech.glide.Glide
import com.solrotra.commonlibrary.base.BaseApplication
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.RxTimerUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.jtx.JtxBaseActivity
import com.solrotra.jtx.R
import com.wangnan.library.listener.OnGestureLockListener

import kotlinx.android.synthetic.main.activity_gesture_verify.*

class GestureVerifyActivity : JtxBaseActivity() {

    // Gesture loaded in initData. If nothing is stored it becomes the default empty string, so no
    // accepted pattern of four or more characters can ever match it.
    private var lockPwd: String? = null
    private var isEditGesture = false
    // Counts failed attempts of both kinds, too short and mismatched. It is reset to 0 when it
    // reaches 3, just before the screen is finished.
    private var verifyCount = 0

    override fun setLayoutId(): Int = R.layout.activity_gesture_verify

    override fun onInitView() {
        initTitle()
        initView()
        initData()
        dellWithIntent()
    }

    //是否为修改手势密码
    private fun dellWithIntent() {
        // Defaults to false when the extra is absent, so callers that don't set it get the plain
        // verify-and-return flow.
        isEditGesture = this.intent.getBooleanExtra("edit_gesture", false)
    }

    @SuppressLint("SetTextI18n")
    private fun initTitle() {
        toolbar.setTitle("")
        textCenterTitle.text = "验证手势密码"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        immersionBar.titleBar(toolbar)
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun initData() {
        // The key is the gesture constant followed by the user id; a null USER_INFO puts the text
        // null in its place. clearGestureStatus writes under the same key shape, so the two must
        // stay in step.
        lockPwd = SharedPreXML(BaseApplication.instance)
            .getString(Constants.CACHE_GESTURE_PWD + LoginUtil.USER_INFO?.id, "")
    }

    private fun initView() {
        // Without a login or user info the default avatar is shown; error() also falls back to it
        // when the head picture URL fails to load.
        if (LoginUtil.isLogin() && LoginUtil.getUserInfo() != null) {
            Glide.with(this).asBitmap().load(
                GlideImageLoadUtil.getinstance().getloadImageUrl(LoginUtil.getUserInfo()!!.headPic)
            ).error(
                R.mipmap.ico_me_nologin
            ).into(
                imgUserHeadIcon
            )
        } else {
            Glide.with(this).asBitmap().load(R.mipmap.ico_me_nologin)
                .error(R.mipmap.ico_me_nologin).into(imgUserHeadIcon)
        }
        tvStatus.text = "请验证手势密码"
        tvStatus.setTextColor(resources.getColor(R.color.color_333333))

        gestureLockView.setGestureLockListener(object : OnGestureLockListener {

            @SuppressLint("SetTextI18n")
            override fun onComplete(result: String) {
                // An empty result is ignored and does not count as a failure.
                if (TextUtils.isEmpty(result)) {
                    return
                }
                // A result shorter than 4 characters is rejected and counted as a failure, exactly
                // like a wrong pattern.
                if (result.length < 4) {
                    tvStatus.setTextColor(resources.getColor(R.color.color_e30000))
                    tvStatus.text = "手势密码过短，至少经过4个点"
                    // The red message reverts to the prompt after 1000 ms, the same delay passed
                    // to gestureLockView.showErrorStatus(1000).
                    RxTimerUtil.timer(1000, object : RxTimerUtil.IRxNext {
                        override fun doNext(number: Long) {
                            tvStatus.text = "请验证手势密码"
                            tvStatus.setTextColor(resources.getColor(R.color.color_333333))
                        }
                    })
                    gestureLockView.showErrorStatus(1000)
                    // For example, the first two failures only flash the red message; the third
                    // makes verifyCount 3, resets it to 0 and ends the screen.
                    verifyCount += 1
                    if (isEditGesture) {
                        if (verifyCount >= 3) {
                            verifyCount = 0
                            //手势密码错误3次，验证失败，退出登录
                            clearGestureStatus()
                            // In edit mode, too many failures log the user out and send them to
                            // login with gesture_verify_error set to true.
                            LoginUtil.verifyLogOut()
                            val it = Intent()
                            it.putExtra("gesture_verify_error", true)
                            toLoginActivity(it)
                            finish()
                        }
                    } else {
                        if (verifyCount >= 3) {
                            verifyCount = 0
                            clearGestureStatus()
                            // Outside edit mode the caller gets RESULT_CANCELED with
                            // verifyCountMore set to true. A plain back press would give
                            // RESULT_CANCELED without this extra.
                            setResult(Activity.RESULT_CANCELED, Intent().putExtra("verifyCountMore", true))
                            finish()
                        }
                    }
                } else {
                    // A null lockPwd never equals the non-empty result, so this branch needs
                    // initData to have run.
                    if (lockPwd == result) {
                        tvStatus.setTextColor(resources.getColor(R.color.color_333333))
                        tvStatus.text = "密码正确"
                        gestureLockView.clearView()
                        // In edit mode this activity stays open under GestureSettingActivity, and
                        // verifyCount is not reset.
                        if (isEditGesture) {
                            //修改手势密码
                            ToastUtils.startActivity(this@GestureVerifyActivity, GestureSettingActivity::class.java)
                        } else {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    } else {
                        tvStatus.text = "密码错误，请重新绘制"
                        tvStatus.setTextColor(resources.getColor(R.color.color_e30000))
                        gestureLockView.showErrorStatus(1000)
                        // Restores the prompt after the same 1000 ms used by showErrorStatus, as
                        // in the short-pattern branch.
                        RxTimerUtil.timer(1000, object : RxTimerUtil.IRxNext {
                            override fun doNext(number: Long) {
                                tvStatus.text = "请验证手势密码"
                                tvStatus.setTextColor(resources.getColor(R.color.color_333333))
                            }
                        })
                        verifyCount += 1
                        if (isEditGesture) {
                            if (verifyCount >= 3) {
                                verifyCount = 0
                                //手势密码错误3次，验证失败，退出登录
                                clearGestureStatus()
                                LoginUtil.verifyLogOut()
                                val it = Intent()
                                it.putExtra("gesture_verify_error", true)
                                toLoginActivity(it)
                                finish()
                            }
                        } else {
                            if (verifyCount >= 3) {
                                verifyCount = 0
                                clearGestureStatus()
                                setResult(Activity.RESULT_CANCELED, Intent().putExtra("verifyCountMore", true))
                                finish()
                            }
                        }
                    }
                }
            }

            override fun onStarted() {
            }

            override fun onProgress(progress: String) {
            }
        })
    }

    //清除手势密码状态
    private fun clearGestureStatus() {
        // Turns the gesture flag off and stores an empty gesture under the per-user keys initData
        // reads, so a later verify cannot match anything.
        RxAnsyUtil.saveCacheBooleanData(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)
        RxAnsyUtil.saveCacheData(Constants.CACHE_GESTURE_PWD + LoginUtil.USER_INFO?.id, "")
    }

    private fun finishSettingActivity() {
        // Looks up both setting screens through AppManageHelper and finishes each one only if it
        // is found.
        val settingActivity = AppManageHelper.findActivity(SettingActivity::class.java)
        val safeSettingActivity = AppManageHelper.findActivity(SafeSettingActivity::class.java)
        if (settingActivity != null) {
            AppManageHelper.finishActivity(settingActivity)
        }
        if (safeSettingActivity != null) {
            AppManageHelper.finishActivity(safeSettingActivity)
        }
    }
}
