/*
 * Second step of a login password reset: it reads a uid passed by the previous screen, takes an ID
 * card number and checks its format locally before sending uid and number to the server through
 * NetWorkUtil. When the server accepts them, it opens CreateNewPasswordActivity with the same uid
 * and closes itself; on failure it shows the error message.
 */
package com.solrotra.jtx.login.resetpwd

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.android.framework.extensions.showToast
import com.android.framework.extensions.startActivity
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.IdCardUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_identity_authentication.*

class IdentityAuthenticationAcitivty:MyBaseActivity() {
    // Set once from the intent, then sent with the request and forwarded to the next screen.
    private var mUid:String = ""
    override fun setLayoutId(): Int =R.layout.activity_identity_authentication

    override fun onInitView() {
        initTitle()
        getIntentData()
        initView()
    }

    private fun getIntentData(){
        // The !! throws if the extra is absent, while an empty value shows a toast and finishes.
        mUid = intent.getStringExtra("uid")!!
        if (StringUtil.isEmpty(mUid)){
            showToast("参数错误，请重试上一步骤")
            finish()
        }
    }

    private fun initView(){
        editIdcard.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // This only enables the button when there is text; the real format check runs on
                // click.
                btnNext.isEnabled = !StringUtil.isEmpty(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
       btnNext.setOnClickListener {
           var strIdentity = editIdcard.text.toString().trim()
           //身份证长度15一代身份证，18为二代身份证
           if (StringUtil.isEmpty(strIdentity)||(strIdentity.length!=15&&strIdentity.length!=18)||IdCardUtil(strIdentity).isCorrect()!=0){
               showToast("身份证格式不正确")
               return@setOnClickListener
           }else{
               onValidateIdcard(strIdentity)
           }
        }

        imgMobileClear.setOnClickListener {
            editIdcard.setText("")
        }
    }

    private fun onValidateIdcard(idcard:String){
        // Hidden in both the success and error callbacks.
        showLoading()
        val hashMap = HashMap<String, String>()
        hashMap["uid"] = mUid
        hashMap["idcard"] = idcard
        // The request runs on the io scheduler and results come back on the main thread so UI
        // calls are allowed.
        NetWorkUtil.create().onValidateIdcard(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).mySubscribe({
                hideLoading()
                val intent = Intent()
                intent.putExtra("uid",mUid)
                startActivity(CreateNewPasswordActivity::class.java,intent)
                // Finishing keeps Back on the next screen from returning here.
                finish()
            },{
                hideLoading()
                showToast(it.message)
            })
    }
    private fun initTitle() {
        toolbar.title = ""
        textCenterTitle.text = "重置登录密码"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        getImmersionBar().titleBar(toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }
}
