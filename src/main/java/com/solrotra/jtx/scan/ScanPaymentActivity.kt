/*
 * Builds the scan-payment screen. onInitView first styles the toolbar and then wires the click
 * handlers. The textToIdentify label depends on login state and the user's status. Status 1 swaps
 * the label text at init. On tap, a logged-out user goes to LoginActivity, any other status opens
 * a certification dialog, and status 1 shows a not-yet-available toast. onStart reapplies the
 * immersion bar's status-bar font settings each time the screen becomes visible.
 */
package com.solrotra.jtx.scan

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.android.framework.extensions.showToast
import com.android.framework.extensions.startActivity
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.widget.dialog.CertificationDialog

class ScanPaymentActivity : MyBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_scan_payment

    override fun onInitView() {
        this.initTitle()
        this.initOnClick()
    }

    private fun initOnClick() {
        // The label is set only here at init and nothing in this class refreshes it, so a later
        // login or status change does not update it.
        if(LoginUtil.isLogin()){
            val loginUtil = LoginUtil.getUserInfo()
            if(loginUtil!!.status==1){
                findViewById<TextView>(R.id.textToIdentify).text="\u5df2\u8ba4\u8bc1\uff0c\u6b63\u5728\u5b8c\u5584\u529f\u80fd"
            }
        }

        // The right icon has no real action yet, so every tap shows the function_no_create toast.
        findViewById<ImageView>(R.id.imgRight).setOnClickListener { view ->
            showToast(resources.getString(R.string.function_no_create))
        }
        // Login and status are checked again on each tap rather than reused from init, so
        // returning from LoginActivity changes which branch runs.
        findViewById<TextView>(R.id.textToIdentify).setOnClickListener { view ->
            if (LoginUtil.isLogin()) {
                val userInfo = LoginUtil.getUserInfo()
                if (userInfo!!.status != 1) {
                    // The dialog is shown on supportFragmentManager under the tag "certification".
                    CertificationDialog
                            .certificationBuilder()
                            .setContent(R.layout.dialog_certification)
                            .setGravity(Gravity.CENTER)
                            .create()
                            .show(supportFragmentManager, "certification");
                } else {
                    showToast(resources.getString(R.string.function_no_create))
                }
            } else {
                startActivity(LoginActivity::class.java)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        immersionBar
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.white)
                .init()
    }

    private fun initTitle() {
        // The default toolbar title is cleared so that only the centered textCenterTitle shows a
        // title.
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.color_0c79ec))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ico_freeback_white)
        findViewById<TextView>(R.id.textCenterTitle).text = "\u626b\u7801\u652f\u4ed8"
        findViewById<TextView>(R.id.textCenterTitle).setTextColor(resources.getColor(R.color.white))

        findViewById<ImageView>(R.id.imgRight).setImageDrawable(resources.getDrawable(R.mipmap.ico_saomazhifu_sao))
        findViewById<ImageView>(R.id.imgRight).visibility = View.VISIBLE
        // textRight is hidden so that imgRight alone fills the toolbar's right slot.
        findViewById<TextView>(R.id.textRight).visibility = View.GONE

        // The toolbar is registered as the action bar after styling, and titleBar tells the
        // immersion bar which view sits under the status bar.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        immersionBar
                .titleBar(findViewById<Toolbar>(R.id.toolbar))
                .init()
    }
}
