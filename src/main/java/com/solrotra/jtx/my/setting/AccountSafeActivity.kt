/*
 * Shows the account-security screen for the signed-in user: a login check, then a toolbar title
 * bar, then the rows for password reset, phone number and ID card, filled from LoginUtil's user
 * info. onInitView runs these three steps in that order.
 */
package com.solrotra.jtx.my.setting

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.allen.library.SuperTextView
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.login.resetpwd.ResetPasswordActivity

/**
 * 账户安全：登录密码、手机号、身份证信息
 */
class AccountSafeActivity : MyBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_account_safe
    }

    override fun onInitView() {
        if (!LoginUtil.isLogin())
        {
            ToastUtils.showToast(this,getString(R.string.function_need_Login))
            // finish() only schedules closing, so the method goes on to set up the title bar and
            // rows below.
            finish()
        }
        setupTitleBar()
        setupAccountItems()
    }
    private fun setupAccountItems() {
        val userInfo = LoginUtil.getUserInfo()
        findViewById<SuperTextView>(R.id.superTextReSetLoginPwd).setOnClickListener{
            // User info is read again at click time. A regSource of 1 shows a refusal toast, and
            // any other value opens ResetPasswordActivity.
            var userInfo= LoginUtil.getUserInfo()
            if (userInfo!!.regSource==1)
                ToastUtils.showToast(this,"桂建通用户不允许修改密码")
            else
                ToastUtils.startActivity(this,ResetPasswordActivity::class.java)
        }
        // A non-empty tele shows the formatted number with one icon. Otherwise the row shows the
        // placeholder text with an arrow icon.
        if (!StringUtil.isEmpty(userInfo?.tele)) {
            findViewById<SuperTextView>(R.id.superTextMobile).setRightString(StringUtil.phoneFormat(userInfo?.tele))
            findViewById<SuperTextView>(R.id.superTextMobile).setRightIcon(R.mipmap.agx_ico_yhsfzh)
        } else {
            findViewById<SuperTextView>(R.id.superTextMobile).setRightString("未添加")
            findViewById<SuperTextView>(R.id.superTextMobile).setRightIcon(R.mipmap.ico_arrow)
        }
        if (!StringUtil.isEmpty(userInfo?.idcard)) {
            // The ID card number is shown as stored, with no formatting and no icon change.
            findViewById<SuperTextView>(R.id.superTextIdcard).setRightString(userInfo?.idcard)
        } else {
            findViewById<SuperTextView>(R.id.superTextIdcard).setRightString("未添加")
        }
    }

    private fun setupTitleBar() {
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<TextView>(R.id.textCenterTitle).setText("账户安全")
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Binds the status-bar styling to this toolbar, with keyboard handling turned on and a
        // dark status-bar font.
        immersionBar.titleBar(findViewById<Toolbar>(R.id.toolbar))
            .keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }

}
