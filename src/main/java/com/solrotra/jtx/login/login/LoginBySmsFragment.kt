/*
 * Drives an SMS-code login screen, where the user enters a phone number and a code sent to it.
 * Every edit of either field checks that both are non-blank and posts a LoginMessageEvent with
 * EventCode.LOGIN_BUTTON. The event carries that result, plus the login parameters when it is
 * true. Asking for a code first checks the number, then calls getValidateCode and keeps the
 * returned data in mCodeKey, which generateParams sends back as codeKey. When the view is set up,
 * a cached phone number is read and filled in.
 */
package com.solrotra.jtx.login.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.android.framework.extensions.showToast
import com.solrotra.commonlibrary.base.BaseInnerFragment
import com.solrotra.commonlibrary.domain.Entity
import com.solrotra.commonlibrary.domain.LoginMessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.SeparatorTextWatcher
import com.solrotra.commonlibrary.widget.TimeButton
import com.solrotra.jtx.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_login_sms.*
import org.greenrobot.eventbus.EventBus

class LoginBySmsFragment : BaseInnerFragment() {

    /**
     * Keeps its initial value until a code request succeeds; generateParams copies it as it stands
     * into every parameter map.
     */
    private var mCodeKey: String = ""

        /**
         * The listeners are attached before the cached number is requested, so a prefilled number
         * passes through the watchers and updates the clear icon and the button event.
         */
        override fun onInitView(rootView: View) {
            addListener()
            getLoginUserNameSp()
        }

        private fun addListener() {
            // Besides whatever the base watcher does, this shows the clear icon only while the
            // trimmed text is non-empty.
            val watcher = object : SeparatorTextWatcher(editTextMobileSms) {
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    super.onTextChanged(p0, p1, p2, p3)
                    val mun = editTextMobileSms.text.toString()
                    if (StringUtil.isEmpty(mun.trim())) {
                        imgMobileClear.visibility = View.GONE
                    } else {
                        imgMobileClear.visibility = View.VISIBLE
                    }
                }
            }
            // When validate fails, the event carries an empty map rather than null, so receivers
            // always get a map.
            watcher.setmOnEditTextChangeListener(object : SeparatorTextWatcher.OnEditTextChangeListener {
                override fun onTextEdited() {
                    val canClick0 = validate()
                    var params: HashMap<String, String>? = HashMap()
                    if (canClick0)
                        params = generateParams()
                    EventBus.getDefault().post(LoginMessageEvent(EventCode.LOGIN_BUTTON, canClick0, params))
                }
            })

            // Clearing goes through setText, so the watchers fire and a disabled-button event is
            // posted.
            imgMobileClear.setOnClickListener { editTextMobileSms.setText("") }

            editTextMobileSms.addTextChangedListener(watcher)

            // Mirrors the phone-field callback so editing the code alone also refreshes the login
            // button state.
            editTextValidateCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    val canClick = validate()
                    var params: HashMap<String, String>? = HashMap()
                    if (canClick)
                        params = generateParams()
                    EventBus.getDefault().post(LoginMessageEvent(EventCode.LOGIN_BUTTON, canClick, params))
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })

            // On focus the icon shows for any non-empty text, even whitespace only, unlike the
            // trimmed check in the watcher.
            editTextMobileSms.setOnFocusChangeListener { _, p1 ->
                if (p1 && !StringUtil.isEmpty(editTextMobileSms.text.toString()))
                    imgMobileClear.visibility = View.VISIBLE
                else
                    imgMobileClear.visibility = View.GONE
            }

            butonValidateCode.setOnItemClickListener(object : TimeButton.OnItemClickListener {
                override fun onItemClick() {
                    // The displayed number may contain separator spaces, e.g. "138 0013 8000"
                    // becomes "13800138000" before checking and sending.
                    val mun = editTextMobileSms.text.toString().replace(" ", "")
                    when {
                        (StringUtil.isEmpty(mun)) -> {
                            // Invalid input disables the button and returns early, so no request
                            // is sent.
                            butonValidateCode.setAble(false)
                            showToast("请输入手机号码")
                            return
                        }
                        (!StringUtil.isMobile(mun)) -> {
                            butonValidateCode.setAble(false)
                            showToast("手机号码格式不正确")
                            return
                        }
                        else -> {
                            butonValidateCode.setAble(true)
                        }
                    }
                    val paramsSec = HashMap<String, String>()
                    paramsSec["mobile"] = mun

                    // The request runs on the IO scheduler and results come back on the main
                    // thread, where the toast and view updates are made.
                    val observable = NetWorkUtil.create().getValidateCode(paramsSec).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    // The login state is checked again after the key is stored, because
                    // generateParams now returns a different codeKey. On failure the countdown is
                    // stopped so the user can ask again.
                    observable.mySubscribe(onSucess = { t: Entity<String> ->
                        LogUtils.i(paramsSec.toString())
                        mCodeKey = t.data!!
                        showToast(t.msg)

                        //判断是可以登录
                        val canClick = validate()
                        var params: HashMap<String, String>? = HashMap()
                        if (canClick)
                            params = generateParams()
                        EventBus.getDefault().post(LoginMessageEvent(EventCode.LOGIN_BUTTON, canClick, params))
                    }, onFailse = { t: ExceptionHandle.ResponeThrowable ->
                        showToast(t.message)
                        butonValidateCode.stopCountdown()
                    })
                }
            })
        }

        /**
         * Only checks that both fields are non-blank; the phone format is checked only when a code
         * is requested.
         */
        private fun validate(): Boolean {
            val mun = editTextMobileSms.text.toString()
            return when {
                (StringUtil.isEmpty(mun.trim())) -> false
                (StringUtil.isEmpty(editTextValidateCode.text.toString().trim())) -> false
                else -> true
            }
        }

    /**
     * The username is trimmed and has its spaces removed, matching the number sent when the code
     * was requested.
     */
    fun generateParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["codeKey"] = mCodeKey
        params["clientId"] = Constants.Cont.CLIENT_ID
        params["codeValue"] = editTextValidateCode.text.toString().trim()
        params["username"] = editTextMobileSms.text.toString().trim().replace(" ", "")
        return params
    }

    /**
     * Public so callers can prefill the number; setText triggers the attached watchers.
     */
    fun setPhoneDefaultValue(phone: String) {
        editTextMobileSms.setText(phone)
    }

    /**
     * The cached value is cast to String and only shown, after formatPhone, when it is non-empty.
     */
    private fun getLoginUserNameSp() {
        RxAnsyUtil.getCacheData(Constants.Cont.USER_HISTORY_BY_MOBLIE, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val userName = obj as String
                if (!StringUtil.isEmpty(userName))
                    setPhoneDefaultValue(StringUtil.formatPhone(userName))
            }
        })
    }

    override fun setLayoutId(): Int = R.layout.fragment_login_sms

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
