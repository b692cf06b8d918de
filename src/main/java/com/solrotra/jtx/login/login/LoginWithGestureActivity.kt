/*
 * Unlocks a saved session by gesture. The pattern drawn on the lock view is compared with the
 * pattern cached for the current user id. A match refreshes the access token, broadcasts a
 * login-success event and closes the screen with RESULT_OK. Too-short and wrong patterns share one
 * counter, and the third failure wipes the cached pattern and its enabled flag, then hands over to
 * the password login screen. Side buttons open registration or a dialog for choosing another login
 * type.
 */
package com.solrotra.jtx.login.login

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.solrotra.commonlibrary.base.BaseApplication
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.ImageViewPush
import com.solrotra.jtx.JtxBaseActivity
import com.solrotra.jtx.R
import com.solrotra.jtx.login.register.RegisterActivity
import com.solrotra.jtx.widget.dialog.LoginTypeDialog
import com.wangnan.library.GestureLockView

import com.bumptech.glide.Glide
import com.wangnan.library.listener.OnGestureLockListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.android.framework.util.ToastUtils
import com.android.framework.utils.JsonData
import org.greenrobot.eventbus.EventBus

class LoginWithGestureActivity : JtxBaseActivity() {
    //手势密码
    private var lockPwd: String? = null

    //校验次数，－》3次
    private var verifyCount = 0


    override fun setLayoutId(): Int = R.layout.activity_login_gesture

    override fun onInitView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initTitle()
        initView()
        addListener()
        // The stored pattern is read during start-up, so lockPwd already holds it when drawn
        // patterns are compared.
        getLockPwd()
        getLoginUserNameSp()
    }

    private fun initView() {
        // A non-empty headPic is turned into a full URL by GlideImageLoadUtil. Otherwise, or when
        // the load fails, the not-logged-in icon is shown.
        val userInfo = LoginUtil.getUserInfo()
        if (!StringUtil.isEmpty(userInfo?.headPic)) {
            Glide.with(this)
                .asBitmap()
                .load(
                    GlideImageLoadUtil.getinstance().getloadImageUrl(userInfo!!.headPic)
                )
                .error(R.mipmap.ico_me_nologin)
                .into(findViewById<ImageViewPush>(R.id.imgUserHeadIcon))
        } else {
            Glide.with(this)
                .asBitmap()
                .load(R.mipmap.ico_me_nologin)
                .error(R.mipmap.ico_me_nologin)
                .into(findViewById<ImageViewPush>(R.id.imgUserHeadIcon))
        }
        findViewById<GestureLockView>(R.id.gestureLockView).setGestureLockListener(object :
            OnGestureLockListener {
            //progress 正在绘制回调（返回当前绘制的password）
            override fun onProgress(progress: String) {
            }

            // An empty result is ignored and does not count. A pattern shorter than four points
            // and a wrong pattern each add one to verifyCount and flash the error state for 1000
            // ms. For example, wrong, wrong, then too short gives counts 1, 2 and 3, and the third
            // resets the count and calls toNextLoginPage. A match resets the count, so earlier
            // misses do not carry over.
            override fun onComplete(password: String) {
                if (!TextUtils.isEmpty(password)) {
                    if (password.length < 4) {
                        verifyCount++
                        //密码小于4，需要定制绘制多少时间后视图重置。加此方法
                        findViewById<GestureLockView>(R.id.gestureLockView).showErrorStatus(1000);

                        if (verifyCount >= 3) {
                            verifyCount = 0
                            toNextLoginPage()
                        }
                    } else {
                        // If no pattern was cached, lockPwd is the empty default, and no pattern
                        // of four or more points can equal it.
                        if (lockPwd == password) {
                            verifyCount = 0
                            refreshToken()
                        } else {
                            verifyCount++
                            //密码校验错误，需要定制绘制多少时间后视图重置。加此方法
                            findViewById<GestureLockView>(R.id.gestureLockView).showErrorStatus(1000);

                            if (verifyCount >= 3) {
                                verifyCount = 0
                                toNextLoginPage()
                            }
                        }

                    }
                }
            }

            override fun onStarted() {
            }
        })

    }

    //更换账号操作
    private fun addListener() {
        findViewById<TextView>(R.id.textRight).setOnClickListener {
            ToastUtils.startActivity(
                this,
                RegisterActivity::class.java,
                Intent().putExtra("from_other_login", true)
            )

        }

        findViewById<TextView>(R.id.tvChangeLogin).setOnClickListener { showChangeLoginTypeDialog() }
    }

    private fun getLockPwd() {
        // The key joins the gesture prefix with the current user id, the same key that
        // toNextLoginPage blanks.
        lockPwd = SharedPreXML(BaseApplication.instance).getString(
            Constants.CACHE_GESTURE_PWD + LoginUtil.USER_INFO?.id, ""
        )
    }

    private fun getLoginUserNameSp() {
        // The cached login history string is shown as the account, formatted as a phone number. An
        // empty value leaves the view unchanged.
        RxAnsyUtil.getCacheData(Constants.USER_HISTORY, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {

                val history = obj as String

                if (!StringUtil.isEmpty(history)) {
                    findViewById<TextView>(R.id.tvAccount).text = StringUtil.phoneFormat(history)
                }
            }
        })
    }

    private fun initTitle() {
        // The title is emptied before the toolbar becomes the action bar, so only the navigation
        // icon shows. The immersion bar is fitted to the toolbar with dark status-bar text.
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        getImmersionBar()
            .titleBar(findViewById<Toolbar>(R.id.toolbar))
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun refreshToken() {
        showLoading()
        // The request runs on an IO thread and its result is handled on the main thread. On
        // success, the access_token field of the JSON reply is saved and LOGIN_SUCCESS is posted
        // before finishing. On error, only the loading view is hidden and the message shown, so
        // the user can draw again starting from a count of zero.
        NetWorkUtil.create().refreshToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).mySubscribe({
                hideLoading()
                LogUtils.d("refreshToken", "refreshToken-res:$it")

                LoginUtil.saveToken(this, JsonData.create(it).optString("access_token"))
                EventBus.getDefault()
                    .post(MessageEvent(EventCode.LOGIN_SUCCESS, "登录成功", null))
                ToastUtils.showToast(this, "登录成功")
                setResult(RESULT_OK)
                finish()
            }, { loginBean ->
                LogUtils.d("refreshToken", "refreshToken-res-error:$loginBean")
                hideLoading()
                ToastUtils.showToast(this, loginBean.message)
            })
    }

    private fun showChangeLoginTypeDialog() {
        val loginTypeDialog = LoginTypeDialog.create()
            .setContent(R.layout.dialog_login_type)
            .setGravity(Gravity.BOTTOM)
            .create() as LoginTypeDialog

        // The dialog is told that gesture is the current login type.
        loginTypeDialog.setLoginType(LoginTypeDialog.LoginType.GESTURE)
        loginTypeDialog.show(supportFragmentManager, "dialog_login_gesture")
    }

    private fun toNextLoginPage() {

        // Turns gesture login off for this user and blanks the stored pattern under the same keys
        // used when reading it, so the old pattern can no longer unlock. LoginActivity is then
        // opened with gesture_verify_error set to true, and this screen finishes.
        RxAnsyUtil.saveCacheBooleanData(
            Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id,
            false
        )
        RxAnsyUtil.saveCacheData(Constants.CACHE_GESTURE_PWD + LoginUtil.USER_INFO?.id, "")
        ToastUtils.startActivity(
            this,
            LoginActivity::class.java,
            Intent().putExtra("gesture_verify_error", true)
        )
        finish()
    }
}
