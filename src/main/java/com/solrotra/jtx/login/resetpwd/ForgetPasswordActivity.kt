/*
 * Runs the first step of a password reset, where the user enters a mobile number, requests a
 * verification code and submits it. getValidateCode sends the number and stores the key the server
 * returns in mCodeKey. onValidateCode will not submit until that key is set, then sends the phone,
 * key, client id and typed code together. A reply carrying a uid opens one of two follow-up
 * screens with that uid and closes this one. The text watchers keep the Next button enabled only
 * while both fields are non-blank.
 */
package com.solrotra.jtx.login.resetpwd

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.Entity
import com.solrotra.commonlibrary.domain.vo.UserInfoCheckVo
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.SeparatorTextWatcher
import com.solrotra.commonlibrary.widget.TimeButton
import com.solrotra.jtx.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : MyBaseActivity() {
    // Empty until a code request succeeds, and onValidateCode refuses to submit while it is empty;
    // each later successful request overwrites it.
    private var mCodeKey: String = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun onInitView() {
        initTitle()
        addListener()
    }

    private fun addListener() {
        // Calls super first so the separator watcher keeps its own behaviour, then shows the clear
        // icon only when the trimmed text is non-empty, so a field holding only spaces keeps it
        // hidden.
        val mobileWatcher = object : SeparatorTextWatcher(editTextMobile) {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(sequence, start, before, count)
                val s = editTextMobile.text.toString()
                if (StringUtil.isEmpty(s.trim())) {
                    imgMobileClear.visibility = View.GONE
                } else {
                    imgMobileClear.visibility = View.VISIBLE
                }
            }
        }
        // Re-checks the Next button whenever the separator watcher reports an edit, so both fields
        // drive the same validate() check.
        mobileWatcher.setmOnEditTextChangeListener(object : SeparatorTextWatcher.OnEditTextChangeListener {
            override fun onTextEdited() {
                btnNext.isEnabled = validate()
            }
        })
        imgMobileClear.setOnClickListener {
            editTextMobile.setText("")
        }
        editTextMobile.addTextChangedListener(mobileWatcher)
        editTextValidateCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                btnNext.isEnabled = validate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        butonValidateCode.setOnItemClickListener(object : TimeButton.OnItemClickListener {
            override fun onItemClick() {
                getValidateCode()
            }
        })
        btnNext.setOnClickListener {
            onValidateCode()
        }
    }

    private fun getValidateCode() {
        // Spaces inserted for display are stripped before sending, so "138 0013 8000" is sent as
        // "13800138000".
        val mobile = editTextMobile.text.toString().replace(" ", "")
        // validateMobile returns true on failure and has already shown its own toast, so this only
        // needs to stop.
        if (validateMobile(mobile)) return
        showLoading()
        butonValidateCode.setAble(true)
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        val single = NetWorkUtil.create().getValidateCode(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // On success the returned data becomes the key needed for submission; on failure the
        // button's countdown is stopped after the error toast.
        single.mySubscribe({ entity: Entity<String> ->
            hideLoading()
            mCodeKey = entity.data!!
            ToastUtils.showToast(this, entity.msg)
        }, { e: ExceptionHandle.ResponeThrowable ->
            hideLoading()
            ToastUtils.showToast(this, e.message)
            butonValidateCode.stopCountdown()
        })
    }

    // Returns true when the mobile number is missing or malformed
    private fun validateMobile(mobile: String): Boolean {

        // Checks run in order, empty first, then format; each failing branch calls setAble(false)
        // and shows a different toast before returning true.
        if (StringUtil.isEmpty(mobile)) {
            butonValidateCode.setAble(false)
            ToastUtils.showToast(this, "请输入手机号码")
            return true
        }
        if (!StringUtil.isMobile(mobile)) {
            butonValidateCode.setAble(false)
            ToastUtils.showToast(this, "手机号码格式不正确")
            return true
        }
        return false
    }


    private fun onValidateCode() {
        val mobile = editTextMobile.text.toString().replace(" ", "")
        if (validateMobile(mobile)) return
        // Submitting needs the key from an earlier code request, so the user is told to request a
        // code first.
        if (StringUtil.isEmpty(mCodeKey)) {
            ToastUtils.showToast(this, "请先获取验证码")
            return
        }
        showLoading()
        val map = HashMap<String, String?>()
        map["phone"] = mobile
        map["codeKey"] = mCodeKey
        map["clientId"] = Constants.Cont.CLIENT_ID
        // The code is only trimmed, while the mobile number has every space removed.
        map["codeValue"] = editTextValidateCode.text.toString().trim()
        val single = NetWorkUtil.create().onValidateCode(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.mySubscribe({ entity: Entity<UserInfoCheckVo> ->
            hideLoading()
            val data = entity.data
            // Without data or a uid the request ends silently after hiding the loader, and the
            // user stays on this screen.
            if (data != null && !StringUtil.isEmpty(data.uid)) {
                val intent = Intent()
                intent.putExtra("uid", data.uid)
                // A value of 1 opens identity authentication and any other value opens
                // new-password creation; both screens get the same uid extra.
                if (data.isIdentity() == 1) {
                    ToastUtils.startActivity(this, IdentityAuthenticationAcitivty::class.java, intent)
                } else {
                    ToastUtils.startActivity(this, CreateNewPasswordActivity::class.java, intent)
                }
                // Finishing here means pressing back on the next screen does not return to this
                // form.
                finish()
            }
        }, { e: ExceptionHandle.ResponeThrowable ->
            hideLoading()
            ToastUtils.showToast(this, e.message)
        })
    }


    // Only checks that both fields are non-blank; the number's format is checked later, on click.
    private fun validate(): Boolean {
        val mobile = editTextMobile.text.toString().trim()
        if (StringUtil.isEmpty(mobile)) return false
        val code = editTextValidateCode.text.toString().trim()
        return !StringUtil.isEmpty(code)
    }

    private fun initTitle() {
        // The toolbar's own title is blanked so only the centred title text is shown.
        toolbar.title = ""
        textCenterTitle.text = "重置登录密码"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        getImmersionBar().titleBar(toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }

}
