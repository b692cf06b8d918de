/*
 * Links a third-party identity, received in the intent's "userInfoBundle", to a phone number and
 * then signs in with that identity. The user requests an SMS code, which stores a code key, then
 * submits phone and code; a server answer carrying a uid leads to bindPhone, then loginWithOpenId,
 * then thirdLoginToCertification. If the server reports the phone as unregistered, the same
 * identity fields plus the phone are handed to UserSetPasswordActivity instead. Once a login token
 * is saved, destroyLoginPage makes every later finish also close LoginActivity. The code request
 * must come before submit, because submit sends whatever code key is stored.
 */
package com.solrotra.jtx.login.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.android.framework.util.ToastUtils
import com.android.framework.utils.JsonData
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.domain.Entity
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.CertificationAction
import com.solrotra.commonlibrary.util.CertificationState
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.util.ToastUtil
import com.solrotra.commonlibrary.widget.SeparatorTextWatcher
import com.solrotra.commonlibrary.widget.TimeButton
import com.solrotra.jtx.JtxBaseActivity
import com.solrotra.jtx.R
import com.solrotra.jtx.certification.CertificationFirstActivity
import com.solrotra.jtx.login.agreement.PrivacyAgreementActivity
import com.solrotra.jtx.login.agreement.ServiceAgreementActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_user_bind_phone.*
import org.greenrobot.eventbus.EventBus

class UserBindPhoneActivity : JtxBaseActivity() {
    private var openId:String?=""
    private var accessToken:String?=""
    private var userName:String?=""
    private var headPicUrl:String?=""
    /**
     * Filled from the response of the code request and sent as codeKey on submit; it stays empty
     * if the user submits without requesting a code.
     */
    private var mCodeKey:String?=""

    /**
     * Read from the bundle; it is null only when the intent has no "userInfoBundle" at all, since
     * Bundle.getBoolean falls back to false for a missing key.
     */
    private var isChannelAction:Boolean? = false

    /**
     * Set to true only after a token has been saved in loginWithOpenId, and read by the finish
     * override.
     */
    private var destroyLoginPage: Boolean = false

    /**
     * Attached only to the code field; the mobile field uses SeparatorTextWatcher, whose callback
     * runs the same validate check.
     */
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            this@UserBindPhoneActivity.textSubmit.isEnabled = validate()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_user_bind_phone
    }

    override fun onInitView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Reset on each init so a reused instance does not close LoginActivity before a new login
        // succeeds.
        destroyLoginPage = false

        initTitle()
        // getIntentData may call finish when openId is empty, but addListener still runs afterward
        // on the finishing screen.
        getIntentData()
        addListener()
    }

    private fun addListener() {
        this@UserBindPhoneActivity.textSubmit.setOnClickListener {
            // Removes the spaces that SeparatorTextWatcher inserts, so "123 4567 8901" becomes
            // "12345678901" before the mobile format check.
            val mobileStr = this@UserBindPhoneActivity.editTextMobile.text.toString().trim().replace(" ", "")
            if (!StringUtil.isMobile(mobileStr)) {
                ToastUtils.showToast(this, "手机号码格式不正确")
                return@setOnClickListener
            }
            // The code must be exactly 4 characters here, while validate only requires a non-empty
            // code, so a 2-character code enables the button but is rejected on click.
            if (this.editTextValidateCode.text.toString().trim().length != 4) {
                ToastUtils.showToast(this, "请输入4位验证码")
                return@setOnClickListener
            }

            val params = HashMap<String, Any?>()
            params["phone"] = mobileStr
            params["codeKey"] = mCodeKey
            params["clientId"] = Constants.CLIENT_ID
            params["codeValue"] = this.editTextValidateCode.text.toString().trim()

            // The loading indicator is hidden by the error branch below or later by bindPhone's
            // callbacks.
            showLoading()
            val disposable = NetWorkUtil.create().onValidateCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


            disposable.mySubscribe({
                LogUtils.d("weixin", "checkPhone--$it")

                val data = it.data
                // Binding continues only when the response data exists and carries a non-empty
                // uid.
                if (data != null && !StringUtil.isEmpty(data.uid)) {
                    bindPhone(mobileStr)
                }
            }, {
                hideLoading()

                // Only this exact code and message pair counts as an unregistered phone; every
                // other failure shows a generic error toast.
                if (it.code == 203 && it.message == "手机号未注册") {
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putString("loginName", mobileStr)
                    bundle.putString("openId", openId)
                    bundle.putString("accessToken", accessToken)
                    bundle.putString("userName", userName)
                    bundle.putString("headPicUrl", headPicUrl)
                    // The bundle reuses the keys this screen reads, adding the phone as loginName,
                    // so the password screen receives the same identity fields.
                    bundle.putBoolean("isChannelAction", isChannelAction!!)
                    intent.putExtra("userInfoBundle", bundle)
                    ToastUtils.startActivity(this, UserSetPasswordActivity::class.java, intent)
                    // destroyLoginPage is still false here, so LoginActivity stays open.
                    finish()
                } else {
                    ToastUtils.showErrorToast(this, it.code, it.message)
                }
            })
        }

        // The checkbox has already toggled itself by the time this runs, so only the submit state
        // is recomputed.
        this.chkAgree.setOnClickListener {
            this@UserBindPhoneActivity.textSubmit.isEnabled = validate()
        }
        // The surrounding frame and the label toggle the checkbox by hand, which lets a tap on
        // either change the agreement.
        this@UserBindPhoneActivity.chkAgreeFl.setOnClickListener {
            this.chkAgree.isChecked = !this.chkAgree.isChecked
            this@UserBindPhoneActivity.textSubmit.isEnabled = validate()
        }
        this@UserBindPhoneActivity.chkAgreeTv.setOnClickListener {
            this.chkAgree.isChecked = !this.chkAgree.isChecked
            this@UserBindPhoneActivity.textSubmit.isEnabled = validate()
        }
        val textChangeListener = SeparatorTextWatcher(this.editTextMobile)
        textChangeListener.setmOnEditTextChangeListener(object : SeparatorTextWatcher.OnEditTextChangeListener {
            override fun onTextEdited() {
                this@UserBindPhoneActivity.textSubmit.isEnabled = validate()

            }
        })
        this.editTextMobile.addTextChangedListener(textChangeListener)
        this.editTextValidateCode.addTextChangedListener(textWatcher)
        this.butonValidateCode.setOnItemClickListener(object: TimeButton.OnItemClickListener {
            override fun onItemClick() {
                // Unlike submit, this path does not trim before checking; it strips spaces, calls
                // setAble(false) and returns for an empty or malformed number, and calls
                // setAble(true) once the number passes.
                val mobileStr = this@UserBindPhoneActivity.editTextMobile.text.toString().replace(" ", "")
                if (StringUtil.isEmpty(mobileStr)) {
                    this@UserBindPhoneActivity.butonValidateCode.setAble(false)
                    ToastUtils.showToast(this@UserBindPhoneActivity, "请输入手机号码")
                    return
                }
                if (!StringUtil.isMobile(mobileStr)) {
                    this@UserBindPhoneActivity.butonValidateCode.setAble(false)
                    ToastUtils.showToast(this@UserBindPhoneActivity, "手机号码格式不正确")
                    return
                }

                this@UserBindPhoneActivity.editTextMobile.clearFocus()
                this@UserBindPhoneActivity.butonValidateCode.setAble(true)

                val params = HashMap<String, String>()
                params["mobile"] = mobileStr

                showLoading()
                val disposable = NetWorkUtil.create().getValidateCode(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                disposable.mySubscribe({ data: Entity<String> ->
                    hideLoading()
                    LogUtils.i(params.toString())
                    // The response data is the key that ties the later submit to this code
                    // request.
                    mCodeKey = data.data!!
                    ToastUtils.showToast(this@UserBindPhoneActivity, "发送验证码成功")
                }, {
                    hideLoading()
                    ToastUtils.showToast(this@UserBindPhoneActivity, "获取验证码失败")
                })
            }
        })

        this.textServiceAgreement.setOnClickListener {
            ToastUtils.startActivity(this@UserBindPhoneActivity, ServiceAgreementActivity::class.java)
        }

        this.textPrivacyPolicy.setOnClickListener {
            ToastUtils.startActivity(this@UserBindPhoneActivity, PrivacyAgreementActivity::class.java)
        }
    }

    /**
     * Any finish after a successful token save, including the ones in thirdLoginToCertification,
     * also closes the login screen.
     */
    override fun finish() {
        super.finish()

        if (this.destroyLoginPage)
            finishLoginActivity()
    }

    private fun finishLoginActivity() {
        // If no LoginActivity is tracked by AppManageHelper, nothing happens.
        val loginActivity = AppManageHelper.findActivity(LoginActivity::class.java)
        loginActivity?.let {
            AppManageHelper.finishActivity(loginActivity)
        }
    }

    /**
     * Runs only after the token is saved. Status 1 finishes the screen directly. Any other status
     * sets the normal certification action; channel flows then finish, and other flows open
     * CertificationFirstActivity on a first login or finish otherwise. The failure callback is
     * empty, so on an error the screen stays as it is.
     */
    private fun thirdLoginToCertification() {
        val disposable = NetWorkUtil.create().getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable.mySubscribe({
            val status = it.data?.status
            val userid = it.data?.id


            if (status != null && status == 1) {
                // getOrSaveFirstLogin is called in every branch, so the first-login flag is
                // cleared for this user whichever branch runs.
                getOrSaveFirstLogin(userid)
                finish()


            } else {
                CertificationState.action = CertificationAction.CERTIFICATION_NORMAL
                if(isChannelAction!!){
                    getOrSaveFirstLogin(userid)
                    finish()
                }else{
                    if (getOrSaveFirstLogin(userid)) {
                        // The screen is not finished on this path, so it remains under the
                        // certification screen.
                        ToastUtils.startActivity(this@UserBindPhoneActivity, CertificationFirstActivity::class.java)
                    } else {
                        finish()
                    }
                }
            }
        }, {

        })
    }

    private fun initTitle() {
        this.toolbar.title = ""
        this.toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        this.textRight.visibility = View.GONE
        this.imgRight.visibility = View.GONE
        setSupportActionBar(this.toolbar)
        getImmersionBar().titleBar(this.toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * Governs only whether submit is enabled: it needs a mobile value that is not empty once
     * spaces are removed, a non-empty code and a checked agreement box. The mobile format and the
     * code length are checked later in the click handler.
     */
    private fun validate(): Boolean {
        val inputStr = this@UserBindPhoneActivity.editTextMobile.text.toString().trim()

        if (inputStr.isEmpty()) {
            return false
        }

        if (StringUtil.isEmpty(inputStr.replace(" ", ""))) {
            return false
        }

        val codeStr = this@UserBindPhoneActivity.editTextValidateCode.text.toString().trim()
        if (StringUtil.isEmpty(codeStr)) {
            return false
        }

        if (!this.chkAgree.isChecked) {
            return false
        }
        return true

    }

    private fun getIntentData() {
        // Each line fetches the bundle again; a missing bundle makes every field null.
        openId = intent.getBundleExtra("userInfoBundle")?.getString("openId")
        accessToken = intent.getBundleExtra("userInfoBundle")?.getString("accessToken")
        userName = intent.getBundleExtra("userInfoBundle")?.getString("userName")
        headPicUrl = intent.getBundleExtra("userInfoBundle")?.getString("headPicUrl")
        isChannelAction = intent.getBundleExtra("userInfoBundle")?.getBoolean("isChannelAction")

        // An empty or null openId ends the screen, since binding and login both depend on it.
        if (StringUtil.isEmpty(openId)) {
            ToastUtils.showToast(this, "参数错误，请稍后重试")
            finish()
        }
    }
    private fun getOrSaveFirstLogin(userId: Int?): Boolean {//为true是第一次登录
        var result: Boolean
        try {
            // The key joins the package name and the user id, so id 42 gives "first-login-flag-" +
            // package + "42", and a null id gives a key ending in "null". The first read returns
            // the default true and then stores false, so the next call for the same id returns
            // false.
            result = SharedPreXML(this).getBoolean("first-login-flag-" + this.packageName + userId, true)

            if (result) {
                SharedPreXML(this).setBoolean("first-login-flag-" + this.packageName + userId, false)
            }
        } catch (e: Throwable) {
            // A storage failure is treated as a first login.
            result = true
        }

        return result
    }


    /**
     * Null or empty identity fields are sent as empty strings, so the request map holds no null
     * values.
     */
    private fun bindPhone(mobileStr: String){

        val params = HashMap<String, Any?>()
        params["loginName"] = mobileStr
        params["userName"] = if (userName.isNullOrEmpty()) "" else userName
        params["wxOpenid"] = if (openId.isNullOrEmpty()) "" else openId
        params["accessToken"] = if (accessToken.isNullOrEmpty()) "" else accessToken
        params["headPic"] = if (headPicUrl.isNullOrEmpty()) "" else headPicUrl

        val disposable = NetWorkUtil.create().updateUserInfoByWxOpenId(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable.mySubscribe({
            LogUtils.d("weixin", "updateUserInfoByWxOpenId--$it")
            hideLoading()
            // A non-null data field counts as a successful bind, after which the same identity
            // logs in; a null openId or accessToken is passed on as an empty string.
            if (it.data != null) {
                ToastUtil.toastSuccess(applicationContext, "绑定成功")
                loginWithOpenId(openId?: "", accessToken?: "")

            } else {
                ToastUtil.toastFail(applicationContext, "绑定失败，请重试~")
            }
        }, {
            hideLoading()
            ToastUtil.toastFail(applicationContext, "绑定失败，请重试~")
        })

    }

    private fun loginWithOpenId(wxOpenId: String, accessToken: String) {
        val params = HashMap<String, String>()
        // A password-grant login keyed by the third-party identity rather than by a password.
        params["loginKind"] = "1"
        params["grant_type"] = "password"
        params["scope"] = "server"
        params["wxOpenid"] = wxOpenId
        params["accessToken"] = accessToken


        val disposable = NetWorkUtil.create().postLogin(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable.mySubscribe(onSuccess@{
            // the response carries the access token, so it is not written to the log
            LogUtils.d("weixin", "postLogin--")
            // The response is parsed as JSON separately for each lookup. A missing access_token
            // field and an empty token both end in a failure event and finish, the empty case
            // preferring the server's msg as the toast text.
            if (JsonData.create(it).has("access_token")) {
                val token = JsonData.create(it).optString("access_token")
                if (StringUtil.isEmpty(token)) {
                    var error = JsonData.create(it).optString("msg")
                    if (StringUtil.isEmpty(error))
                        error = "登录失败"
                    ToastUtils.showToast(this, error)
                    // Other screens listening on EventBus learn that the third-party login failed.
                    EventBus.getDefault().post(MessageEvent(EventCode.THIRD_LOGIN_FAIL, "取消授权", null))
                    finish()
                    return@onSuccess
                }
                // Set before thirdLoginToCertification so that its finish calls also close
                // LoginActivity.
                destroyLoginPage = true
                // params["wxOpenid"] holds the wxOpenId argument of this call, which is stored
                // along with the token.
                LoginUtil.saveToken(this@UserBindPhoneActivity, token, params["wxOpenid"]!! as String)
                EventBus.getDefault().post(MessageEvent(EventCode.LOGIN_SUCCESS, "登录成功", null))
                thirdLoginToCertification()
            } else {
                ToastUtils.showToast(this, "登录失败")
                EventBus.getDefault().post(MessageEvent(EventCode.THIRD_LOGIN_FAIL, "取消授权", null))
                finish()
            }
        }, {
            // A request failure only shows a toast and leaves this screen open.
            ToastUtils.showErrorToast(this, it.code, it.message)
        })

    }

}
