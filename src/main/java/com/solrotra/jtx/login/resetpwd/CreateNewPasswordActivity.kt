/*
 * Lets a user set a new password for the account whose uid comes in the launching Intent, then
 * sends it to the server. onInitView sets up the toolbar, wires the two password fields and their
 * controls, then reads the uid and finishes the screen if it is empty. Text watchers enable the
 * submit button only while both trimmed fields have text. The click handler checks that the
 * entries match and are 8 to 16 characters long, and only then does reSetPwd post uid and password
 * on an IO thread and handle the reply on the main thread.
 */
package com.solrotra.jtx.login.resetpwd

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_create_new_pwd.*

class CreateNewPasswordActivity : MyBaseActivity() {

    // Holds the uid from the Intent. It stays "" until getIntentData runs and is then sent as the
    // "uid" request parameter.
    private var mUid = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_create_new_pwd;
    }

    override fun onInitView() {
        initTitle()
        initView()
        getIntentData()
    }

    private fun getIntentData() {
        // The uid is read after the listeners are wired, so the screen is fully set up even when
        // it then closes for a missing uid.
        mUid = intent.getStringExtra("uid")
        if (StringUtil.isEmpty(mUid)) {
            ToastUtils.showToast(this, "参数错误，请重试上一步骤")
            finish()
        }
    }


    private fun initView() {
        editTextPasswd.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This only controls whether the button is enabled. Matching and length are
                // checked only when the button is clicked.
                btnNext.isEnabled = validateEnable()
            }
        })

        editTextPasswd2.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                btnNext.isEnabled = validateEnable()
            }
        })

        checkBoxEye.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When checked, the field shows the password as plain text. When unchecked, it
                // masks it again.
                if (checkBoxEye.isChecked) {
                    editTextPasswd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    editTextPasswd.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
        })

        checkBoxEye2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (checkBoxEye2.isChecked) {
                    editTextPasswd2.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    editTextPasswd2.transformationMethod = PasswordTransformationMethod.getInstance()
                }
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

        //重置密码
        btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both values are trimmed, so outer spaces count toward neither the match nor the
                // length. For example, " abcdefgh " trims to 8 characters and passes.
                val newPwd = editTextPasswd.text.toString().trim()
                val newPwd2 = editTextPasswd2.text.toString().trim()
                // The match is checked first, so two equal entries of 5 characters reach the last
                // branch and show the 8~16 message.
                if (newPwd != newPwd2) {
                    ToastUtils.showToast(this@CreateNewPasswordActivity, "输入的两个密码不一致")
                } else if(!StringUtil.isEmpty(newPwd) && newPwd.length in 8..16){
                    //请求网络重置密码
                    reSetPwd(newPwd)
                }else{
                    ToastUtils.showToast(this@CreateNewPasswordActivity, "请输入8~16位密码")
                }
            }
        })
    }

    private fun reSetPwd(pwd: String) {
        showLoading()
        val params = HashMap<String, Any>()
        params.put("uid", mUid)
        params.put("password", pwd)
        NetWorkUtil.create().onReSetPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe({
                    // On success, loading is hidden and the activity is finished, and then the
                    // toast is shown.
                    hideLoading()
                    finish()
                    ToastUtils.showToast(this, "重置密码成功，请登录")

                }, {
                    hideLoading()
                    // The error toast shows the throwable's message, which can be null.
                    ToastUtils.showToast(this, it.message)
                })
    }

    // Returns true only when neither trimmed field is empty according to StringUtil.isEmpty.
    private fun validateEnable(): Boolean {
        val newPwd = editTextPasswd.text.toString().trim()
        val newPwd2 = editTextPasswd2.text.toString().trim()
        return (!StringUtil.isEmpty(newPwd) && !StringUtil.isEmpty(newPwd2))
    }

    private fun initTitle() {
        // The toolbar title is blanked so that only textCenterTitle shows the heading.
        toolbar.title = ""
        textCenterTitle.text = "重置登录密码"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        getImmersionBar().titleBar(toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }
}
