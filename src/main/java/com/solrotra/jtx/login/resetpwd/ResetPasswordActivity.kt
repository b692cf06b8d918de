/*
 * Lets the user change their login password using three fields: the current password, the new one,
 * and its confirmation. Each field's watcher enables or disables the submit button through
 * validateEnable, each eye checkbox toggles masking for its field, and each clear icon empties its
 * field. On submit, the trimmed new passwords must match and be 8 to 16 characters long; only then
 * does modifyPwd send both passwords off the main thread and handle the reply on it. Success
 * closes the screen, and failure keeps it open.
 */
package com.solrotra.jtx.login.resetpwd

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.android.framework.extensions.showToast
import com.android.framework.extensions.startActivity
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_reset_pwd.*
import java.util.HashMap

class ResetPasswordActivity : MyBaseActivity() {
    override fun onInitView() {
        initTitle()
        initView()
    }

    private fun initView() {
        // The three watchers share one check, so an edit in any field re-evaluates all three
        // fields together.
        editTextPasswd0.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                btnNext.isEnabled = validateEnable()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        editTextPasswd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                btnNext.isEnabled = validateEnable()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        editTextPasswd2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                btnNext.isEnabled = validateEnable()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        imgClear0.setOnClickListener {
            editTextPasswd0.setText("")
        }
        imgClear.setOnClickListener {
            editTextPasswd.setText("")
        }
        imgClear2.setOnClickListener {
            editTextPasswd2.setText("")
        }
        // The click listener runs after the checkbox has toggled, so checked shows plain text and
        // unchecked restores dot masking.
        checkBoxEye0.setOnClickListener {
            if(checkBoxEye0.isChecked){
                editTextPasswd0.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                editTextPasswd0.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        checkBoxEye.setOnClickListener {
            if(checkBoxEye.isChecked){
                editTextPasswd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                editTextPasswd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        checkBoxEye2.setOnClickListener {
            if(checkBoxEye2.isChecked){
                editTextPasswd2.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                editTextPasswd2.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        btnNext.setOnClickListener {
            val oldPwd = editTextPasswd0.text.toString().trim()
            val newPwd = editTextPasswd.text.toString().trim()
            val newPwd2 = editTextPasswd2.text.toString().trim()
            // The match is checked before the length, so "abc" against "abd" gets the mismatch
            // message rather than the length one.
            if (newPwd != newPwd2) {
                showToast("输入的两个密码不一致")
                return@setOnClickListener
            }
            // Length is counted after trimming, so " 12345678 " passes as 8 characters while 17
            // characters fail. The current password gets no length check here.
            if (StringUtil.isEmpty(newPwd) || newPwd.length < 8 || newPwd.length > 16) {
                showToast("请输入8~16位密码")
                return@setOnClickListener
            }
            modifyPwd(oldPwd, newPwd)
        }
        textForgetPwd.setOnClickListener {
            startActivity(ForgetPasswordActivity::class.java)
        }
    }

    private fun modifyPwd(oldPwd: String, newPwd: String) {
        showLoading()
        // The oldPwd and newPwd keys are the request's field names, filled with the trimmed values
        // taken in the click handler.
        val param = HashMap<String, String>()
        param["oldPwd"] = oldPwd
        param["newPwd"] = newPwd
        NetWorkUtil.create().modifyPwd(param).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).mySubscribe({
            hideLoading()
            finish()
            showToast(it.msg)
        }, {
            hideLoading()
            showToast(it.message)
        })
    }

    private fun validateEnable(): Boolean {
        val oldPwd = editTextPasswd0.text.toString().trim()
        val newPwd = editTextPasswd.text.toString().trim()
        val newPwd2 = editTextPasswd2.text.toString().trim()
        // Only non-emptiness after trimming is required here, so a field holding only spaces keeps
        // the button disabled. Matching and length are left to the click handler.
        if (StringUtil.isEmpty(oldPwd) || StringUtil.isEmpty(newPwd) || StringUtil.isEmpty(newPwd2)) {
            return false
        }
        return true
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_reset_pwd
    }

    private fun initTitle() {
        // The toolbar's own title is blanked so that only the centered text view shows the title.
        toolbar.title = ""
        textCenterTitle.text = "重置登录密码"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)

        // Places the toolbar below the status bar, uses dark status bar icons, and enables
        // keyboard handling so the fields can adjust when the soft keyboard opens.
        getImmersionBar()
            .titleBar(toolbar)
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2F)
            .init()
    }
}
