/*
 * Help-and-feedback menu: sets up the toolbar and gives six entries one shared click listener,
 * which dispatches on each view's tag. EVENT_TYPE_1 to 5 and any unmatched tag show a "not yet
 * available" toast. EVENT_TYPE_20 opens the add-feedback screen when the user is logged in, and
 * the login screen otherwise.
 */
package com.solrotra.jtx.my.help

import android.view.View
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.EventType
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.login.login.LoginActivity
import kotlinx.android.synthetic.main.activity_my_help.*

/*
 *我的帮助与反馈
 */
class HelpActivity : MyBaseActivity() {

    override fun onInitView() {
        initTitle()
        addListener()
        loadData()
    }

    private fun initTitle() {
        toolbar.title = ""
        textCenterTitle.text = "帮助与反馈"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }

    private fun addListener() {
        superTextJSZ.setOnClickListener(clickListener)
        superTextDDC.setOnClickListener(clickListener)
        superTextSB.setOnClickListener(clickListener)
        superTextRegister.setOnClickListener(clickListener)
        superTextCert.setOnClickListener(clickListener)
        superTextAddFeeBack.setOnClickListener(clickListener)
    }

    // 暂无需要加载的数据
    private fun loadData() {

    }


    // This property is initialised during construction, before onInitView runs, so addListener can
    // attach it even though it is declared further down.
    private val clickListener = View.OnClickListener {
        val tag = it.tag
        when (tag) {
            EventType.EVENT_TYPE_1, EventType.EVENT_TYPE_2, EventType.EVENT_TYPE_3,
            EventType.EVENT_TYPE_4, EventType.EVENT_TYPE_5 ->
                ToastUtils.showToast(this, resources.getString(R.string.function_no_create))
            EventType.EVENT_TYPE_20 -> {
                // Login is checked at click time, so after logging in and coming back, the next
                // tap opens the feedback form.
                if (LoginUtil.isLogin()) {
                    //跳转到添加反馈
                    ToastUtils.startActivity(this, AddFeedbackActivity::class.java)
                } else {
                    ToastUtils.startActivity(this, LoginActivity::class.java)
                }
            }
            else -> ToastUtils.showToast(this, resources.getString(R.string.function_no_create))
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_my_help
    }

}
