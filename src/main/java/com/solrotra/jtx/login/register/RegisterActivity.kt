/*
 * Drives a phone-number registration screen. The three input fields and the agreement checkbox
 * decide whether the register button is enabled. Requesting an SMS code stores a codeKey returned
 * by the server, and the register click validates the inputs and posts them together with that
 * codeKey. Both network calls run on the io scheduler, deliver results on the main thread, and are
 * wrapped in showLoading/hideLoading. A successful registration posts a LoginMessageEvent on the
 * default EventBus and closes the activity.
 */
package com.solrotra.jtx.login.register

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager

import com.android.framework.extensions.showToast
import com.android.framework.extensions.startActivity
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.LoginMessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.EditTextUtil
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.SeparatorTextWatcher
import com.solrotra.commonlibrary.widget.TimeButton
import com.solrotra.jtx.R
import com.solrotra.jtx.login.agreement.PrivacyAgreementActivity
import com.solrotra.jtx.login.agreement.ServiceAgreementActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_register.*

import org.greenrobot.eventbus.EventBus

/**
 * 注册界面
 */
class RegisterActivity : MyBaseActivity() {
    /**
     * This watcher is shared by the code and password fields. Only afterTextChanged does any work,
     * so the other two callbacks are left empty.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Runs after every edit. It enables textRegister only when isFormComplete passes, and
        // shows imgClear only while the password field is non-empty according to
        // StringUtil.isEmpty.
        override fun afterTextChanged(s: Editable?) {
            val b = isFormComplete()
            val activityRegister = textRegister  //注册
            activityRegister.isEnabled = b

            val strPwd = editTextPasswd.text.toString()
            if (StringUtil.isEmpty(strPwd)) {
                imgClear.visibility = View.GONE
            } else {
                imgClear.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Pan mode keeps the focused field visible above the keyboard. Listeners are attached after
     * the toolbar and text are set up.
     */
    override fun onInitView() {
        //键盘弹出时平移界面
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        //顶部标题栏
        initToolbar()

        underlineProvisionText()

        //点击事件
        setClickListeners()

    }

    /**
     * 设置服务协议 文本
     */
    private fun underlineProvisionText() {
        // Writes the underline flag straight onto the paint of textProvision, so its text is drawn
        // underlined.
        val paint = textProvision.paint
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    private fun initToolbar() {

        // The title is blanked before setSupportActionBar so the action bar shows no title text.
        toolbar.title = ""
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)

        // Gives the immersion bar the toolbar as its title bar and enables its keyboard handling.
        // statusBarDarkFont(true, 0.2f) requests dark status-bar text.
        getImmersionBar().titleBar(toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f)
            .init()
    }

    /**
     * 点击事件
     */
    private fun setClickListeners() {
        // Checks run in order: mobile, code, password, then codeKey. The first failure shows a
        // toast and returns, so no request is sent. For example, " 138 1234 5678 " is trimmed and
        // stripped of spaces to "13812345678" before StringUtil.isMobile sees it.
        textRegister.setOnClickListener {
            //注册
            val strMobile = editTextMobile.text.toString().trim().replace(" ", "") //手机号码
            if (!StringUtil.isMobile(strMobile)) {
                showToast(this, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e")
                return@setOnClickListener
            }

            val verificationCode = editTextValidateCode.text.toString().trim() //验证码
            // The code must be exactly four characters, so both "123" and "12345" are rejected.
            // Only the length is checked here.
            if (verificationCode.length != 4) {
                showToast(this, "\u8bf7\u8f93\u51654\u4f4d\u9a8c\u8bc1\u7801")
                return@setOnClickListener
            }

            val passWord = editTextPasswd.text.toString().trim() //密码
            // The length is measured after trim and both bounds are inclusive: 8 and 16 characters
            // pass, while 7 and 17 fail.
            if (StringUtil.isEmpty(passWord) || passWord.length < 8 || passWord.length > 16) {
                showToast(this, "\u8bf7\u8f93\u51658~16\u4f4d\u5bc6\u7801")
                return@setOnClickListener
            }

            // codeKey stays empty until a getValidateCode call succeeds, so trying to register
            // before requesting a code stops here.
            if (StringUtil.isEmpty(codeKey)) {
                showToast(this, "\u8bf7\u5148\u83b7\u53d6\u9a8c\u8bc1\u7801")
                return@setOnClickListener
            }

            // The phone number sent as loginName is the space-free form that passed isMobile.
            val map = HashMap<String, String>()
            map["loginName"] = strMobile
            map["loginPwd"] = passWord
            map["codeValue"] = verificationCode
            map["codeKey"] = codeKey
            //日志中不输出密码
            LogUtils.i(map.filterKeys { it != "loginPwd" })

            //弹框
            showLoading()
            // On success, the loading dialog is closed before the toast, event and finish. On
            // failure, the toast shows the throwable's message and then the loading dialog is
            // closed.
            NetWorkUtil.create().postRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe(
                    {
                        //关闭弹框
                        hideLoading()
                        LogUtils.i(it)
                        showToast(this, "\u6ce8\u518c\u6210\u529f\uff0c\u8bf7\u767b\u5f55\u5427\uff01")
                        // The event carries EventCode.REGIST_SUCCES, true, and the phone field's
                        // text trimmed as typed.
                        EventBus.getDefault().post(
                            LoginMessageEvent(
                                EventCode.REGIST_SUCCES,
                                true,
                                editTextMobile.text.toString().trim()
                            )
                        )
                        finish()
                    },
                    {
                        //关闭弹框
                        showToast(this, it.message)
                        hideLoading()
                    })

        }

        //显示/隐藏密码
        checkBoxEye.setOnClickListener {
            // isChecked already holds the new state when this click runs, so a checked box means
            // the password is shown as plain text.
            if (checkBoxEye.isChecked) {
                //显示
                editTextPasswd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏
                editTextPasswd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        //checkBox 点击事件
        chkAgree.setOnClickListener {
            // Ticking the checkbox does not fire any text watcher, so the register button state
            // has to be recomputed here as well.
            val b = isFormComplete()
            val activityRegister = textRegister //注册
            activityRegister.isEnabled = b
        }

        //用户协议
        textProvision.setOnClickListener {
            // No agreement screen opens from textProvision. It only shows the function_no_create
            // string.
            showToast(this@RegisterActivity, resources.getString(R.string.function_no_create))
        }

        //登录
        textLogin.setOnClickListener {
            finish()
        }

        //清除密码
        imgClear.setOnClickListener {
            // Clearing the field fires textWatcher, which then hides imgClear and disables the
            // register button.
            editTextPasswd.setText("")
        }

        //设置手机号码的格式
        val twTxtMobile = SeparatorTextWatcher(editTextMobile)
        // SeparatorTextWatcher handles formatting for the phone field. Its onTextEdited callback
        // refreshes the register button, just as textWatcher does for the other two fields.
        twTxtMobile.setmOnEditTextChangeListener(object : SeparatorTextWatcher.OnEditTextChangeListener {
            override fun onTextEdited() {
                val b = isFormComplete()
                val activityRegister = textRegister //注册
                activityRegister.isEnabled = b
            }
        })
        editTextMobile.addTextChangedListener(twTxtMobile)

        editTextValidateCode.addTextChangedListener(textWatcher)
        editTextPasswd.addTextChangedListener(textWatcher)
        // Copy and paste are turned off on the password field through EditTextUtil.
        editTextPasswd.let { it1 -> EditTextUtil.disableCopyAndPaste(it1) }

        //获取短信验证码
        butonValidateCode.setOnItemClickListener(object : TimeButton.OnItemClickListener {
            override fun onItemClick() {
                // Unlike the register check, this only removes spaces and does not trim.
                val strMobile = editTextMobile.text.toString().replace(" ", "") //手机号码
                if (StringUtil.isEmpty(strMobile)) {
                    // setAble(false) is passed to TimeButton on each failed check, and
                    // setAble(true) once the number passes. What the button does with it is
                    // decided inside TimeButton.
                    butonValidateCode.setAble(false)
                    showToast(this@RegisterActivity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801")
                    return
                }

                if (!StringUtil.isMobile(strMobile)) {
                    butonValidateCode.setAble(false)
                    showToast(this@RegisterActivity, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e")
                    return
                }

                butonValidateCode.setAble(true)

                val map = HashMap<String, String>()
                map["mobile"] = strMobile
                //弹框
                showLoading()
                NetWorkUtil.create().getValidateCode(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .mySubscribe({
                        //关闭弹框
                        hideLoading()
                        LogUtils.i(map.toString())
                        // Each successful request replaces codeKey, so the register call sends the
                        // key from the most recent code request.
                        codeKey = it.data!!  //设置CodeKey
                        showToast(this@RegisterActivity, "\u53d1\u9001\u9a8c\u8bc1\u7801\u6210\u529f")
                    }, {
                        //关闭弹框
                        hideLoading()
                        // A failed request leaves codeKey at its previous value.
                        showToast(this@RegisterActivity, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25")
                    })
            }
        })

        textServiceAgreement.setOnClickListener {
            startActivity(this, ServiceAgreementActivity::class.java)
        }

        textPrivacyPolicy.setOnClickListener {
            startActivity(this, PrivacyAgreementActivity::class.java)
        }

        // Closes the screen, the same as textLogin.
        textRight.setOnClickListener {
            finish()
        }

    }

    /**
     * 判断注册界面是否输完全部内容
     */
    private fun isFormComplete(): Boolean {
        //手机号码
        val strMobile = editTextMobile.text.toString().trim()
        // Only emptiness is checked here. Format and length rules wait for the register click, so
        // the button can be enabled with, say, a three-character code.
        if (strMobile.isEmpty()) {
            return false
        }

        if (StringUtil.isEmpty(strMobile.replace(" ", ""))) {
            return false
        }

        //验证码
        val verificationCode = editTextValidateCode.text.toString() //验证码
        // A code or password made only of whitespace counts as empty.
        if (StringUtil.isEmpty(verificationCode.trim())) {
            return false
        }

        val passWord = editTextPasswd.text.toString() //密码
        if (StringUtil.isEmpty(passWord.trim())) {
            return false
        }

        //阅读协议
        return if (!chkAgree.isChecked) {
            // Even with every field filled in, an unticked chkAgree keeps the register button
            // disabled.
            false
        } else true
    }

    /**
     * Holds the key from the last successful code request. It is empty until then, and the
     * register click refuses to proceed while it is empty.
     */
    private var codeKey = ""
    /**
     * Supplies the activity_register layout resource to MyBaseActivity.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_register
    }
}
