/*
 * Settings screen with three entries: two open AccountSafeActivity and SafeSettingActivity through
 * ToastUtils.startActivity. Logout calls LoginUtil.loginOut, shows a toast and closes the screen.
 */
package com.solrotra.jtx.my.setting

import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.jtx.R
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置：账户安全、安全设置、退出登录
 */
class SettingActivity : MyBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun onInitView() {
        initTitle()
        superTextAccountSafe.setOnClickListener {
            ToastUtils.startActivity(this, AccountSafeActivity::class.java)
        }
        superTextSafeSetting.setOnClickListener {
            ToastUtils.startActivity(this, SafeSettingActivity::class.java)
        }
        // 退出后登录状态改变的事件刷新“我的”页
        textLogout.setOnClickListener {
            // Logout runs before finish(), so the login state has already changed when the screen
            // underneath comes back.
            LoginUtil.loginOut()
            ToastUtils.showToast(this, "已退出登录")
            finish()
        }
    }

    private fun initTitle() {
        // The toolbar's own title is emptied so only textCenterTitle shows the heading.
        toolbar.title = ""
        textCenterTitle.text = "设置"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        immersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f).init()
    }
}
