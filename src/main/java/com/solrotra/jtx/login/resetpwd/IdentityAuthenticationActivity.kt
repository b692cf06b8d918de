/*
 * Runs the identity-card step of resetting the login password. The screen reads the user id passed
 * by the previous step, then checks the typed ID number locally: it must be 15 or 18 characters
 * long and pass IdCardUtil. Only then are the id and the number sent to the server. On success the
 * same id goes on to CreateNewPasswordActivity and this screen closes; on failure the server's
 * error code and message are shown.
 */
package com.solrotra.jtx.login.resetpwd

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.solrotra.commonlibrary.domain.Entity
import com.solrotra.commonlibrary.util.IdCardUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.JtxBaseActivity
import com.solrotra.jtx.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import support.app.core.net.ApiClient
import support.app.core.rx.subscribeResult
import support.ui.util.ext.launchActivity
import support.ui.util.ext.showErrorToast
import support.ui.util.ext.showToast

/**
 * 重置登录密码 -身份证验证
 */
class IdentityAuthenticationActivity : JtxBaseActivity() {
    /**
     * Holds the user id from the previous step. getIntentData overwrites it from the "uid" extra,
     * and it is then sent to the server and passed on to the next screen.
     */
    private var mUid: String?=""

    /**
     * The request runs on an IO thread and its result arrives on the main thread. The loading
     * indicator is hidden in both the success branch and the error branch.
     */
    private fun onValidateIdcard(idcard: String) {
        showLoading()
        val data = HashMap<String, String>()
        data["uid"] = mUid!!
        data["idcard"] = idcard
        val netRequest = ApiClient.create().validateIdcard(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        netRequest.subscribeResult<Entity<Any>>({
            hideLoading()
            val intent = Intent()
            intent.putExtra("uid", mUid)
            launchActivity(
                this@IdentityAuthenticationActivity,
                CreateNewPasswordActivity::class.java,
                intent
            )
            // Finishing removes this step from the back stack, so pressing Back on the
            // new-password screen does not return here.
            finish()
        }, {
            hideLoading()
            showErrorToast(this@IdentityAuthenticationActivity, it.code, it.message)
        })
    }

    override fun onInitView() {
        initTitle()
        // getIntentData runs before initView, so mUid is already read before any click on the next
        // button can reach onValidateIdcard.
        getIntentData()
        initView()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_identity_authentication
    }

    private fun initView() {
        val inputEdit = findViewById<EditText>(R.id.editIdcard)
        inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // The button is enabled only while the untrimmed text is non-empty. A string of
                // spaces still enables it, and the click handler then rejects it after trimming.
                findViewById<TextView>(R.id.btnNext).isEnabled = !StringUtil.isEmpty(p0.toString())
            }
        })
        findViewById<TextView>(R.id.btnNext).setOnClickListener {
            val idcard = inputEdit.text.toString().trim()
            if (StringUtil.isEmpty(idcard)) {
                showToast(this@IdentityAuthenticationActivity, "身份证格式不正确")
                return@setOnClickListener
            } else if (idcard.length != 15 && idcard.length != 18) {
                showToast(this@IdentityAuthenticationActivity, "身份证格式不正确")
                return@setOnClickListener
            } else {
                val checker = IdCardUtil(idcard)
                val ret = checker.isCorrect()
                // Any non-zero result from isCorrect counts as invalid. All three rejections show
                // the same format message.
                if (ret != 0) {
                    showToast(this@IdentityAuthenticationActivity, "身份证格式不正确")
                    return@setOnClickListener
                }
                onValidateIdcard(idcard)
            }
        }

        findViewById<ImageView>(R.id.imgMobileClear).setOnClickListener {
            findViewById<EditText>(R.id.editIdcard).setText("")
        }
    }

    private fun getIntentData() {
        mUid = intent.getStringExtra("uid")
        // A missing or empty uid shows a retry message and closes the screen, because both the
        // request and the next step need it.
        if (StringUtil.isEmpty(mUid)) {
            showToast(this@IdentityAuthenticationActivity, "参数错误，请重试上一步骤")
            finish()
        }
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        findViewById<TextView>(R.id.textCenterTitle).text = "重置登录密码"
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(findViewById(R.id.toolbar))
        getImmersionBar()
            .titleBar(findViewById<Toolbar>(R.id.toolbar))
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }
}
