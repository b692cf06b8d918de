/*
 * Activity screen that lets an already-known user sign in with a fingerprint. It shows the stored
 * avatar and the cached account, and runs a biometric prompt when the fingerprint icon is tapped.
 * A match refreshes the token over the network, saves it, broadcasts LOGIN_SUCCESS, sets RESULT_OK
 * and finishes after a short delay. Three failed matches clear the user's biometric flag and send
 * them to gesture login or the regular login page. onInitView sets up the title, the views (which
 * create mManager), the listeners and the account text, in that order.
 */
package com.solrotra.jtx.login.login

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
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
import com.nestia.biometriclib.BiometricPromptManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.android.framework.util.ToastUtils
import com.android.framework.utils.JsonData
import org.greenrobot.eventbus.EventBus

class LoginWithFingerActivity : JtxBaseActivity() {
    private lateinit var mManager: BiometricPromptManager
    /**
     * Counts consecutive failed matches while this screen is open; errors reset it to 0, so only
     * plain mismatches move it toward the limit.
     */
    private var verifyCount = 0
    override fun onInitView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initTitle()
        // initView assigns the lateinit mManager; the fingerprint click handler added next reads
        // it, and would throw if it were still unset.
        initView()
        addListener()
        getLoginUserNameSp()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_login_finger
    }

    private fun initView() {
        mManager = BiometricPromptManager.from(this)
        val userInfo = LoginUtil.getUserInfo()
        // A present headPic is turned into a URL through GlideImageLoadUtil; otherwise the default
        // no-login icon is loaded directly. Both branches use that icon as the error fallback.
        if (!StringUtil.isEmpty(userInfo?.headPic)) {
            val with = Glide.with(this)
                .asBitmap()
                .load(GlideImageLoadUtil.getinstance().getloadImageUrl(userInfo!!.headPic))
                .error(R.mipmap.ico_me_nologin)
            with.into(findViewById<ImageViewPush>(R.id.imgUserHeadIcon))
        } else {
            val with = Glide.with(this)
                .asBitmap()
                .load(R.mipmap.ico_me_nologin)
                .error(R.mipmap.ico_me_nologin)
            with.into(findViewById<ImageViewPush>(R.id.imgUserHeadIcon))
        }
    }

    private fun addListener() {
        findViewById<TextView>(R.id.textRight).setOnClickListener {
            // Opens registration with from_other_login set to true.
            val intent = Intent().putExtra("from_other_login", true)
            ToastUtils.startActivity(this, RegisterActivity::class.java, intent)
        }
        findViewById<TextView>(R.id.tvChangeLogin).setOnClickListener {
            showChangeLoginTypeDialog()
        }
        findViewById<ImageView>(R.id.fingerLoginIv).setOnClickListener {
            mManager.authenticate(object : BiometricPromptManager.OnBiometricIdentifyCallback {
                override fun onCancel() {

                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    // An error such as a cancelled or unavailable sensor clears the count instead
                    // of adding to it.
                    verifyCount = 0
                }

                // after three failed attempts, fall back to another login page
                override fun onFailed() {
                    verifyCount += 1
                    // The count goes 1, 2, 3; on the third mismatch it is reset before leaving the
                    // screen.
                    if (verifyCount >= 3) {
                        verifyCount = 0
                        toNextLoginPage()
                    }
                }

                override fun onSucceeded() {
                    // A successful match does not log in by itself; login only completes if the
                    // token refresh succeeds.
                    refreshToken()
                }

                override fun onUsePassword() {
                }
            })
        }
    }

    private fun getLoginUserNameSp() {
        // The cached account is read asynchronously. Only a non-empty value replaces tvAccount's
        // text, formatted by phoneFormat.
        RxAnsyUtil.getCacheData(Constants.USER_HISTORY, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                if (!StringUtil.isEmpty(obj as String)) {
                    findViewById<TextView>(R.id.tvAccount).run {
                        text = StringUtil.phoneFormat(obj)
                    }

                }
            }
        })
    }

    private fun initTitle() {
        // Empty title so the toolbar shows only the back icon; it is set before the toolbar
        // becomes the support action bar.
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(findViewById(R.id.toolbar))
        getImmersionBar().run {
            titleBar(findViewById<Toolbar>(R.id.toolbar))
            keyboardEnable(true)
            statusBarDarkFont(true, 0.2F)
            init()
        }
    }

    private fun refreshToken() {
        showLoading()
        NetWorkUtil.create().refreshToken().run {
            // The request runs on the io scheduler and both callbacks run on the main thread, so
            // they can touch views and show toasts.
            this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).run {
                mySubscribe({ map ->
                    run {
                        hideLoading()
                        LogUtils.d("refreshToken", "refreshToken-res:$map")
                        // The refreshed token, the LOGIN_SUCCESS event and RESULT_OK are all set
                        // before the delayed finish, so listeners and the caller see the login as
                        // completed.
                        LoginUtil.saveToken(this@LoginWithFingerActivity, JsonData.create(map).optString("access_token"))
                        EventBus.getDefault().post(MessageEvent(EventCode.LOGIN_SUCCESS, "登录成功", null))
                        ToastUtils.showToast(this@LoginWithFingerActivity, "登录成功")
                        setResult(Activity.RESULT_OK)
                        // finish is posted through the fingerprint view's queue and runs about 500
                        // ms later.
                        findViewById<ImageView>(R.id.fingerLoginIv).postDelayed({
                            finish()
                        }, 500)

                    }
                }, { error ->
                    run {
                        // On failure the activity stays open, so the user can tap the fingerprint
                        // icon again.
                        LogUtils.d("refreshToken", "refreshToken-res-error:$error")
                        hideLoading()
                        ToastUtils.showToast(this@LoginWithFingerActivity, error.message)
                    }
                })
            }
        }
    }

    private fun showChangeLoginTypeDialog() {
        val loginTypeDialog =
            LoginTypeDialog.create().setContent(R.layout.dialog_login_type)
                .setGravity(Gravity.BOTTOM)
                .create() as LoginTypeDialog
        // Marks fingerprint as the current login type in the bottom dialog.
        loginTypeDialog.setLoginType(LoginTypeDialog.LoginType.FINGER)
        loginTypeDialog.show(supportFragmentManager, "dialog_login_finger")
    }

    private fun toNextLoginPage() {
        // The biometric flag is keyed per user id; if USER_INFO is null, Kotlin's string
        // concatenation makes the key end in "null".
        RxAnsyUtil.saveCacheBooleanData(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id, false)
        val xml = SharedPreXML(BaseApplication.instance)
        // Reads the gesture flag with the same per-user key pattern, defaulting to false, so users
        // without gesture login go to LoginActivity.
        if (xml.getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)) {
            ToastUtils.startActivity(
                this@LoginWithFingerActivity,
                LoginWithGestureActivity::class.java,
                Intent()
            )
        } else {
            val intent = Intent()
            // Tells LoginActivity that it was reached through failed fingerprint verification.
            intent.putExtra("finger_verify_error", true)
            ToastUtils.startActivity(
                this@LoginWithFingerActivity,
                LoginActivity::class.java,
                intent
            )
        }
        // Runs in both branches, so this screen is removed once the fallback page is started.
        finish()
    }
}
