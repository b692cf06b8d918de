/*
 * Runs the login screen, with two pages: SMS-code login and account/password login.
 * LoginMessageEvent posts on EventBus supply the parameter map and an input-valid flag, and the
 * login button is enabled only when that flag and the privacy checkbox are both true. A click
 * checks the username against the current page, writes loginKind and the OAuth fields into the
 * map, and sends one of three network requests. On success each path saves the token, caches the
 * username, broadcasts LOGIN_SUCCESS, returns RESULT_OK, may open the certification guide, and
 * finishes. EventBus registration in onInitView is undone in onDestroy.
 */
package com.solrotra.jtx.login.login

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.android.framework.extensions.showToast
import com.android.framework.extensions.startActivity
import com.android.framework.utils.JsonData
import com.solrotra.commonlibrary.base.BaseViewPagerAdapter
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.LoginMessageEvent
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.IdCardUtil
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.util.YMEventUtil
import com.solrotra.commonlibrary.widget.PageGridView
import com.solrotra.jtx.R
import com.solrotra.jtx.certification.CertificationFirstActivity
import com.solrotra.jtx.login.agreement.PrivacyAgreementActivity
import com.solrotra.jtx.login.agreement.ServiceAgreementActivity
import com.solrotra.jtx.login.register.RegisterActivity
import com.solrotra.jtx.login.resetpwd.ForgetPasswordActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : MyBaseActivity() {
    /**
     * Index of the selected ViewPager page: 0 is the SMS page and 1 is the password page. The
     * login click uses it to choose between SMS and account validation.
     */
    private var mPagePosition: Int = 0
    /**
     * Assigned only in event for LOGIN_BUTTON, so the login click depends on such an event having
     * arrived first. The click handler also writes extra keys into this same map before sending
     * it.
     */
    private lateinit var mParamsMap: HashMap<String, String>
    /**
     * Last input-valid flag reported by a LOGIN_BUTTON event; it is combined with the privacy
     * checkbox to enable the button.
     */
    private var isInfoInputOk = false
    /**
     * Tab titles, in the same order as the fragments added in intTabAndViewPage.
     */
    private val mTabList = listOf("短信快捷登录", "账号密码登录")

    private val mFragmentList: MutableList<Fragment> by lazy { mutableListOf<Fragment>() }

    /**
     * Read from the "channel_action" extra, which defaults to false. When true, showCertification
     * does nothing.
     */
    private var isChannelAction: Boolean? = false

    /**
     * Handles QQ authorization results from UMShareAPI; each callback only shows a toast and does
     * not log the user in.
     */
    private val umAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            Toast.makeText(applicationContext, "Authorize succeed", Toast.LENGTH_SHORT).show()
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            Toast.makeText(applicationContext, "Authorize fail", Toast.LENGTH_SHORT).show()
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            Toast.makeText(applicationContext, "Authorize cancel", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onInitView() {
        // ADJUST_PAN pans the window so the focused field stays visible instead of resizing the
        // layout when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        getIntentData()
        initTitle()
        intTabAndViewPage()
        addListener()
        initThirdPartyLogin()
        // Registered last, after the views and listeners exist, because event touches buttonLogin,
        // checkPrivacyPolicy and the fragments.
        EventBus.getDefault().register(this)
    }

    private fun getIntentData() {
        isChannelAction = intent.getBooleanExtra("channel_action", false)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }

    private fun initThirdPartyLogin() {
        /**
         * qq登录
         */
        btnloginByQQ.setOnClickListener {
            // The result arrives in umAuthListener only because onActivityResult forwards activity
            // results to UMShareAPI.
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener)

        }

    }

    private fun intTabAndViewPage() {
        // Index 0 must be the SMS fragment and index 1 the password fragment, because event casts
        // them by these positions.
        mFragmentList.add(LoginBySmsFragment())
        mFragmentList.add(LoginByPasswdFragment())
        viewPagerLogin.adapter =
                BaseViewPagerAdapter(supportFragmentManager, mTabList, mFragmentList)
        // With two pages, a limit of 1 keeps both fragments alive, so either can receive
        // setPhoneDefaultValue at any time.
        viewPagerLogin.offscreenPageLimit = 1
        //ViewPager缓存Fragment的个数
        tabLayoutLogin.setViewPager(viewPagerLogin)
    }

    private fun initTitle() {
        toolbar.title = ""
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        getImmersionBar().titleBar(toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }

    private fun addListener() {
        viewPagerLogin.addOnPageChangeListener(object : ViewPager.OnPageChangeListener,
                                               PageGridView.OnPageChangeListener {

            // Clears the secret field of the other page and disables login until a fresh
            // LOGIN_BUTTON event re-enables it. mParamsMap keeps whatever values it last received.
            override fun onPageSelected(position: Int) {
                mPagePosition = position
                if (position == 0) {
                    editTextPasswd.setText("")

                } else {
                    editTextValidateCode.setText("")

                }
                buttonLogin.isEnabled = false

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageChanged(index: Int) {
            }
        })
        //是否同意协议
        checkPrivacyPolicy.setOnClickListener {
            // Re-evaluates the button on each tap, so unchecking the box disables login even when
            // the input is valid.
            buttonLogin.isEnabled = (checkPrivacyPolicy.isChecked && this.isInfoInputOk)
        }
        buttonLogin.setOnClickListener {
            //初始化登录
            if (mParamsMap.isEmpty()) {
                buttonLogin.isEnabled = false
                return@setOnClickListener
            }

            // Page 0 always becomes 2 (SMS). Page 1 starts at 1 and may change to 3 if the
            // username passes the ID-card check.
            var loginWay = 1 //1是手机号登录，2是短信登录，3是身份证登录
            if (mPagePosition != 1) {
                loginWay = 2
            }
            val username = mParamsMap["username"]
            when (loginWay) {
                1 -> {
                    if (StringUtil.isEmpty(username)) {
                        showToast(this, "请输入手机号或者身份证号码")
                        return@setOnClickListener
                    }

                    // The username is not empty at this point, so the !! cannot fail here.
                    // Anything shorter than 11 characters is rejected before the mobile and ID
                    // checks.
                    if (username!!.length < 11) {
                        showToast(this, "身份证/手机号格式不正确")
                        return@setOnClickListener
                    }

                    if (username.length == 11 && !StringUtil.isMobile(username)) {
                        showToast(this, "手机号码格式不正确")
                        return@setOnClickListener
                    } else if (username.length == 11 && StringUtil.isMobile(username)) {
                        loginWay = 1
                    } else {
                        // Only 15- or 18-character values reach the ID-card check, and an
                        // isCorrect() result of 0 counts as valid. For example, a valid
                        // 18-character ID gives loginKind 3, while a 12-character value is
                        // rejected.
                        if (username.length == 15 || username.length == 18) {
                            val checker = IdCardUtil(username)
                            if (checker.isCorrect() == 0) {
                                loginWay = 3
                            } else {
                                showToast(this, "身份证/手机号格式不正确")
                                return@setOnClickListener
                            }
                        } else {
                            showToast(this, "身份证/手机号格式不正确")
                            return@setOnClickListener
                        }
                    }
                }
                2 -> {
                    // For the SMS page the username must be a valid mobile number, with at least
                    // 11 characters.
                    if (username == null || username.length < 11 || !StringUtil.isMobile(username)) {
                        showToast(this, "手机号码格式不正确")
                        return@setOnClickListener
                    }
                    val codeValue = mParamsMap["codeValue"]
                    // Accepts any code of 4 or more characters, not exactly 4.
                    if (StringUtil.isEmpty(codeValue) || codeValue!!.length < 4) {
                        showToast(this, "请输入4位验证码")
                        return@setOnClickListener
                    }
                }
            }

            // The same map is sent by the password and ID paths; the SMS path builds its own map
            // instead.
            mParamsMap["loginKind"] = loginWay.toString()
            mParamsMap["grant_type"] = "password"
            mParamsMap["scope"] = "server"
            if (loginWay == 2) {

                loginBySms(mParamsMap["codeValue"]!!, mParamsMap["codeKey"]!!, mParamsMap["username"]!!)
            } else {

                // The split is by length only. An 11-character mobile (loginKind 1) goes to
                // loginByIdcard, and a 15- or 18-character ID (loginKind 3) goes to loginByPwd.
                // Both send the same map through postLogin.
                if (username != null && username.length > 11) {
                    loginByPwd(mParamsMap)
                } else {
                    loginByIdcard()
                }
            }
        }

        textRight.setOnClickListener {
            startActivity(this, RegisterActivity::class.java)
        }
        textRegister.setOnClickListener {
            startActivity(this, RegisterActivity::class.java)
        }
        textForgetPwd.setOnClickListener {
            startActivity(this, ForgetPasswordActivity::class.java)
        }
        textServiceAgreement.setOnClickListener {
            startActivity(this, ServiceAgreementActivity::class.java)
        }
        textPrivacyPolicy.setOnClickListener {
            startActivity(this, PrivacyAgreementActivity::class.java)
        }

    }

    /**
     * Differs from loginByPwd only in error handling: it treats both 40301 and 426 as wrong
     * credentials, and it does not send analytics events.
     */
    private fun loginByIdcard() {
        showLoading()
        val apiService = NetWorkUtil.create()
        val obs = apiService.postLogin(mParamsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        obs.mySubscribe({
            hideLoading()
            // A response without a non-empty access_token counts as a failed login, even though
            // the request itself succeeded.
            var token = JsonData.create(it).optString("access_token")
            if (StringUtil.isEmpty(token)) {
                showToast(this, "登录失败，请检查密码")
                return@mySubscribe
            }
            LoginUtil.saveToken(this, token)
            RxAnsyUtil.saveCacheData(Constants.Cont.USER_HISTORY, mParamsMap["username"]!!)
            EventBus.getDefault().post(MessageEvent(EventCode.LOGIN_SUCCESS, "登录成功", null))
            showToast(this, "登录成功")
            // The result is set before finish so the calling activity receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            // Starts the asynchronous user-info check; its callback can run after finish has been
            // called on the next line.
            showCertification()
            finish()
        }, {
            hideLoading()
            when {
                it.code == 40301 || it.code == 426 -> showToast(this,
                                                                "用户名或密码错误")
                else -> showToast(this, it.message)
            }
        })
    }


    /**
     * 账号密码登录
     */
    private fun loginByPwd(map: HashMap<String, String>) {
        showLoading()
        val apiService = NetWorkUtil.create()
        val obs = apiService.postLogin(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        obs.mySubscribe({
            hideLoading()
            // Same success sequence as loginByIdcard, plus an analytics event for success or
            // failure. Only code 40301 is shown as a wrong username or password.
            var token = JsonData.create(it).optString("access_token")
            if (StringUtil.isEmpty(token)) {
                showToast(this, "登录失败，请检查密码")
                return@mySubscribe
            }
            LoginUtil.saveToken(this, token)
            RxAnsyUtil.saveCacheData(Constants.Cont.USER_HISTORY, map["username"]!!)
            EventBus.getDefault().post(MessageEvent(EventCode.LOGIN_SUCCESS, "登录成功", null))
            MobclickAgent.onEvent(this, YMEventUtil.Cont.EVENT_ID_LOGIN_GIT_SUCCESS)
            showToast(this, "登录成功")
            setResult(Activity.RESULT_OK)
            showCertification()
            finish()
        }, {
            hideLoading()
            MobclickAgent.onEvent(this, YMEventUtil.Cont.EVENT_ID_LOGIN_GIT_FIAL)
            if (it.code == 40301) {
                showToast(this, "用户名或密码错误")
            } else {
                showToast(this, it.message)
            }
        })
    }

    /**
     * 手机号短信快捷登录
     */
    private fun loginBySms(code: String = "", codeKey: String = "", mobile: String = "") {
        // An empty codeKey means no verification code was requested yet, so the request is never
        // sent.
        if (StringUtil.isEmpty(codeKey)) {
            showToast(this, "请先获取验证码")
            return
        }
        showLoading()
        // The server expects the keys code, randomStr (the code key) and mobile, not the keys of
        // mParamsMap.
        val map = HashMap<String, String>()
        map["code"] = code
        map["randomStr"] = codeKey
        map["mobile"] = mobile
        val apiService = NetWorkUtil.create()
        val obs = apiService.postLoginBySms(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        obs.mySubscribe({
            hideLoading()

            var token = JsonData.create(it).optString("access_token")
            if (StringUtil.isEmpty(token)) {
                showToast(this, "登录失败，请检查密码")
                return@mySubscribe
            }
            LoginUtil.saveToken(this, token)
            // Caches the username under the mobile-specific history key rather than USER_HISTORY.
            RxAnsyUtil.saveCacheData(Constants.Cont.USER_HISTORY_BY_MOBLIE, mParamsMap["username"]!!)
            EventBus.getDefault().post(MessageEvent(EventCode.LOGIN_SUCCESS, "登录成功", null))
            showToast(this, "登录成功")
            setResult(Activity.RESULT_OK)
            showCertification()
            finish()
        }, {
            hideLoading()
            if (it.code == 40301) {
                showToast(this, "用户名或密码错误")
            } else {
                showToast(this, it.message)
            }
        })
    }

    /**
     * 展示认证引导页
     */
    private fun showCertification() {
        // 只有第一次登录时候显示引导页
        if (!isChannelAction!!) {
            // Fetches the user profile to decide whether to show the guide. Errors are ignored by
            // the empty failure handler.
            val obs = NetWorkUtil.create().getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            obs.mySubscribe({
                val status = it.data?.status
                val userId = it.data?.id
                // The guide opens when the status is missing or not 1 and this user has not logged
                // in before. For example, status 0 on a user's first login opens it; status 1
                // never does.
                if ((status == null || status != 1) && isFirstLogin(userId)) {
                    startActivity(this, CertificationFirstActivity::class.java)
                }
            }, {})
        }
    }

    /**
     * 是否第一次登录
     */
    private fun isFirstLogin(userId: Int?): Boolean {
        // Any exception while reading or writing preferences makes the result true, so the guide
        // may show again.
        return try {
            // The flag is stored per user under "first-login-flag-" + packageName + userId, the key
            // the WeChat login screens use. A null userId makes the key end in "null". The first read
            // returns true and stores false, so each user sees the guide only once.
            val isFirst = SharedPreXML(this).getBoolean("first-login-flag-" + this.packageName + userId, true)
            if (isFirst) {
                SharedPreXML(this).setBoolean("first-login-flag-" + this.packageName + userId, false)
            }
            Log.d("isFirstLogin", "" + isFirst)
            isFirst
        } catch (e: Throwable) {
            Log.d("isFirstLogin", "true")
            true
        }
    }

    /**
     * 设置登录按钮是否可点击
     * 以及注册成功后，注册页返回刷新账号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(msg: LoginMessageEvent) {
        // LOGIN_BUTTON carries the parameter map and input validity. REGIST_SUCCES carries a
        // registered name that is copied into both pages' phone fields.
        if (msg.code == EventCode.LOGIN_BUTTON) {
            // The unchecked cast keeps the sender's map object, and the click handler later adds
            // keys to it.
            mParamsMap = msg.data as HashMap<String, String>
            this.isInfoInputOk = msg.isEnable
            buttonLogin.isEnabled = (checkPrivacyPolicy.isChecked && this.isInfoInputOk)
        } else if (msg.code == EventCode.REGIST_SUCCES) {
            val name = msg.data as String
            // Empty names are ignored, and the size check prevents index errors before both
            // fragments are added.
            if (StringUtil.isEmpty(name) || mFragmentList.size < 2) return
            (mFragmentList[0] as LoginBySmsFragment).setPhoneDefaultValue(name)
            (mFragmentList[1] as LoginByPasswdFragment).setPhoneDefaultValue(name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so UMShareAPI can complete the QQ authorization started in
        // initThirdPartyLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event reaches this activity after its views
        // are torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
