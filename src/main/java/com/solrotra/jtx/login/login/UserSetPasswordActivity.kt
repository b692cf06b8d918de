/*
 * Lets a user who arrived from a WeChat login choose a password, then signs them in with their
 * WeChat identity and routes them onward. The WeChat identity comes from the "userInfoBundle"
 * intent extra. Submitting sends it with the typed password to setPwd, and on success
 * loginWithOpenId posts the openId and accessToken to postLogin. A returned token is saved,
 * LOGIN_SUCCESS is posted on EventBus, and thirdLoginToCertification reads the user's status to
 * either open CertificationFirstActivity or finish. The destroyLoginPage flag, set only after a
 * token is saved, makes finish() also close LoginActivity.
 */
package com.solrotra.jtx.login.login

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.android.framework.util.ToastUtils
import com.android.framework.utils.JsonData
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.domain.Entity
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.UserInfo
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.CertificationAction
import com.solrotra.commonlibrary.util.CertificationState
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.util.ToastUtil
import com.solrotra.jtx.JtxBaseActivity
import com.solrotra.jtx.R
import com.solrotra.jtx.certification.CertificationFirstActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_user_set_password.*

import org.greenrobot.eventbus.EventBus

/**
 * 微信登录后设置登录密码，设置成功后用 openId 登录
 *
 */
class UserSetPasswordActivity : JtxBaseActivity() {
    /**
     * Filled from the "userInfoBundle" extra in getIntentData, and stay null when the bundle or
     * key is absent.
     */
    private var loginName: String? = ""
    private var openId: String? = ""
    private var accessToken: String? = ""
    private var userName: String? = ""
    private var headPicUrl: String? = ""
    /**
     * Null if the bundle is missing, and thirdLoginToCertification reads it with !!.
     */
    private var isChannelAction: Boolean? = false
    /**
     * Becomes true only once postLogin returns a non-empty access_token, so earlier exits leave
     * LoginActivity open.
     */
    private var destroyLoginPage = false
    override fun setLayoutId(): Int {
        return R.layout.activity_user_set_password
    }

    /**
     * Listeners are attached before the intent is read, so an early finish() from getIntentData
     * happens on an already built screen.
     */
    override fun onInitView() {
        destroyLoginPage = false
        initTitle()
        initView()
        getIntentData()
    }

    /**
     * The login page is closed only after this activity's own finish has been requested, and only
     * after a successful token save.
     */
    override fun finish() {
        super.finish()
        if (destroyLoginPage) {
            finishLoginActivity()
        }
    }

    private fun initTitle() {
        toolbar.title = ""
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        textRight.visibility = View.GONE
        imgRight.visibility = View.GONE
        setSupportActionBar(toolbar)
        getImmersionBar().titleBar(toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }

    private fun getIntentData() {
        loginName = intent.getBundleExtra("userInfoBundle")?.getString("loginName")
        openId = intent.getBundleExtra("userInfoBundle")?.getString("openId")
        accessToken = intent.getBundleExtra("userInfoBundle")?.getString("accessToken")
        userName = intent.getBundleExtra("userInfoBundle")?.getString("userName")
        headPicUrl = intent.getBundleExtra("userInfoBundle")?.getString("headPicUrl")
        isChannelAction = intent.getBundleExtra("userInfoBundle")?.getBoolean("isChannelAction")
        // Both values are required because setPwd dereferences loginName and openId with !!; the
        // activity finishes after showing the error toast.
        if (StringUtil.isEmpty(openId) || StringUtil.isEmpty(loginName)) {
            ToastUtils.showToast(this, "参数错误，请稍后重试")
            finish()
        }
    }

    private fun initView() {
        editTextPasswd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only checks that both fields are non-empty; length and format rules are enforced
                // on submit.
                textSubmit.isEnabled = validateEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        editTextPasswd2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textSubmit.isEnabled = validateEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        checkBoxEye.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checked shows the password as plain text, unchecked masks it. Focus is cleared
                // afterwards.
                if (checkBoxEye.isChecked) {
                    editTextPasswd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    editTextPasswd.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                editTextPasswd.clearFocus()
            }

        })

        checkBoxEye2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (checkBoxEye2.isChecked) {
                    editTextPasswd2.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    editTextPasswd2.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                editTextPasswd2.clearFocus()
            }

        })

        imgClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                editTextPasswd.setText("")
            }

        })

        imgClear2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                editTextPasswd2.setText("")
            }

        })

        textSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both inputs are trimmed, so " abcd1234 " is compared and sent as "abcd1234".
                val passwdt1 = editTextPasswd.text.toString().trim()
                val passwdt2 = editTextPasswd2.text.toString().trim()
                // Checks run in this order: mismatch first, then length 8 to 16 inclusive, then
                // StringUtil.checkPwd. A 7 or 17 character pair that matches fails at the length
                // check.
                if (passwdt1 != passwdt2) {
                    ToastUtils.showToast(this@UserSetPasswordActivity, "输入的两个密码不一致")
                    return
                }
                if (StringUtil.isEmpty(passwdt1) || passwdt1.length < 8 || passwdt1.length > 16) {
                    ToastUtils.showToast(this@UserSetPasswordActivity, "请输入8~16位密码")
                    return
                }
                if (!StringUtil.checkPwd(passwdt1)) {
                    ToastUtils.showToast(this@UserSetPasswordActivity, "请输入8~16位数字/字符/字母任意2种")
                    return
                }
                setPwd(passwdt1)
            }

        })
    }

    /**
     * userName and headPicUrl fall back to empty strings, while loginName, openId and accessToken
     * must be non-null here.
     */
    private fun setPwd(pwd: String) {
        val body = HashMap<String, String>()
        body["loginName"] = loginName!!
        body["wxOpenid"] = openId!!
        body["accessToken"] = accessToken!!
        body["userName"] = userName ?: ""
        body["headPic"] = headPicUrl ?: ""
        body["loginPwd"] = pwd
        showLoading()
        val queryObservable =
            NetWorkUtil.create().setPwd(body).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
        queryObservable.mySubscribe({ baseInfo ->
            hideLoading()
            // Success is judged only by non-null data. The follow-up login uses the WeChat openId
            // and accessToken, not the new password.
            if (baseInfo.getData() != null) {
                ToastUtil.toastSuccess(applicationContext, "密码设置成功")
                loginWithOpenId(openId ?: "", accessToken ?: "")
            } else {
                ToastUtil.toastFail(applicationContext, "密码设置失败，请重试~")
            }

        }, { error ->
            hideLoading()
            ToastUtil.toastFail(applicationContext, "密码设置失败，请重试~")
        })
    }

    private fun loginWithOpenId(openId: String, accessToken: String) {
        val body = HashMap<String, String>()
        // Fixed fields for the password grant. The identity comes from wxOpenid and accessToken
        // only.
        body["loginKind"] = "1"
        body["grant_type"] = "password"
        body["scope"] = "server"
        body["wxOpenid"] = openId
        body["accessToken"] = accessToken
        val queryObservable =
            NetWorkUtil.create().postLogin(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // There are three outcomes. A missing access_token key fails. A present but empty token
        // shows the server msg, or a generic failure if msg is empty. A non-empty token is saved.
        queryObservable.mySubscribe({
            LogUtils.d("weixin", "postLogin--")
            val infoJson = JsonData.create(it)
            if (infoJson.has("access_token")) {
                val token = JsonData.create(it).optString("access_token")
                if (StringUtil.isEmpty(token)) {
                    val msg = JsonData.create(it).optString("msg")
                    if (StringUtil.isEmpty(msg)) {
                        ToastUtils.showToast(this, "登录失败")
                    } else {
                        ToastUtils.showToast(this, msg)
                    }
                    // Signals the failed third-party login and finishes while destroyLoginPage is
                    // still false, so LoginActivity survives.
                    EventBus.getDefault().post(MessageEvent<String>(EventCode.THIRD_LOGIN_FAIL, "取消授权", null))
                    finish()
                } else {
                    // Set before navigation so that any later finish() in
                    // thirdLoginToCertification also closes LoginActivity.
                    destroyLoginPage = true
                    // The token is stored together with the openId that was actually sent in the
                    // request body.
                    LoginUtil.saveToken(this, token, body["wxOpenid"]!!)
                    EventBus.getDefault().post(MessageEvent<String>(EventCode.LOGIN_SUCCESS, "登录成功", null))
                    thirdLoginToCertification()
                }
            } else {
                ToastUtils.showToast(this, "登录失败")
                EventBus.getDefault().post(MessageEvent<String>(EventCode.THIRD_LOGIN_FAIL, "取消授权", null))
                finish()
            }

        }, { error ->
            ToastUtils.showErrorToast(this, error.code, error.message)
        })
    }

    private fun thirdLoginToCertification() {
        val qObservable = NetWorkUtil.create().getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        qObservable.mySubscribe(
            { info: Entity<UserInfo> ->
                val status = info.getData()?.getStatus()
                val userId = info.getData()?.getId()


                // A missing status or any status other than 1 resets the certification action. For
                // channel flows, and for repeat logins, it just finishes. Only a first login
                // outside a channel opens CertificationFirstActivity, leaving this activity open.
                if (status == null || status != 1) {
                    CertificationState.action =
                        CertificationAction.CERTIFICATION_NORMAL
                    if (isChannelAction!!) {
                        // Called only to clear the first-login flag; its result is ignored here.
                        getOrSaveFirstLogin(userId)
                        finish()
                    } else if (getOrSaveFirstLogin(userId)) {
                        ToastUtils.startActivity(this, CertificationFirstActivity::class.java)
                    } else {
                        finish()
                    }
                } else {
                    // Status 1 skips certification but still clears the first-login flag.
                    getOrSaveFirstLogin(userId)
                    finish()
                }

            },
            { error ->
            })
    }

    /**
     * 首次登录返回 true 并清除首次登录标记，出错时按首次登录处理
     */
    private fun getOrSaveFirstLogin(userId: Int?): Boolean {
        // The key combines packageName and userId, so a null userId yields a key ending in "null".
        // Example: the first call reads the default true and stores false, and a second call for
        // the same user returns false.
        try {
            var ret = SharedPreXML(this@UserSetPasswordActivity).getBoolean(
                "first-login-flag-$packageName$userId",
                true
            )
            if (ret) {
                SharedPreXML(this).setBoolean("first-login-flag-$packageName$userId", false)
            }
            return ret
        } catch (ex: Throwable) {
            // Any exception counts as a first login, and the flag is not cleared.
            return true
        }
    }


    /**
     * Drives the submit button's enabled state only; it does not check whether the two entries
     * match.
     */
    private fun validateEnable(): Boolean {
        val passwdt1 = editTextPasswd.text.toString().trim()
        val passwdt2 = editTextPasswd2.text.toString().trim()
        return !StringUtil.isEmpty(passwdt1) && !StringUtil.isEmpty(passwdt2)
    }

    /**
     * Does nothing if AppManageHelper holds no LoginActivity instance.
     */
    private fun finishLoginActivity() {
        val activityLogin = AppManageHelper.findActivity(LoginActivity::class.java)
        if (null != activityLogin) {
            AppManageHelper.finishActivity(activityLogin)
        }

    }

}
