/*
 * Shows the logged-in user's real name and three entries. Binding a card goes through the router
 * with the name and the selected city as string parameters, attendance starts
 * GjtAttendanceRecordActivity directly, and salary goes through the router with no parameters.
 * onInitView sets up the toolbar before filling the name and attaching the listeners.
 */
package com.solrotra.gjt.home

import com.android.framework.extensions.startActivity
import com.github.richardwrq.krouter.annotation.Route
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.extensions.toKRouter
import com.solrotra.commonlibrary.extensions.toKRouterWithStrParams
import com.solrotra.commonlibrary.krouter.RouterPath
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.gjt.R
import com.solrotra.gjt.home.attendance.GjtAttendanceRecordActivity

import kotlinx.android.synthetic.main.activity_gjt_home.*

/**
 * 桂建通 home (route krouter/gjt/GjtActivity), opened for a logged-in 桂建通 user: binding the
 * salary bank card, the attendance records and the salary list.
 */
@Route(path = RouterPath.GJT_HOME)
class GjtActivity : MyBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_gjt_home

    override fun onInitView() {
        initTitle()
        // With no user info or no factName, this falls back to an empty string, so the label is
        // blank and the bind-card route receives an empty factName.
        val factName = LoginUtil.getUserInfo()?.factName ?: ""
        textGjtName.text = factName
        textGjtBindCard.setOnClickListener {
            // Constants.CURR_SELECT_CITY is read inside the listener, so the city sent is the one
            // selected at the moment of the tap.
            toKRouterWithStrParams(RouterPath.GJT_BIND_CARD, mapOf("factName" to factName, "workCity" to Constants.CURR_SELECT_CITY))
        }
        textGjtAttendance.setOnClickListener { startActivity(GjtAttendanceRecordActivity::class.java) }
        textGjtSalary.setOnClickListener { toKRouter(RouterPath.GJT_SALARY) }
    }

    private fun initTitle() {
        // Clearing the toolbar's own title leaves textCenterTitle as the only visible title.
        toolbar.title = ""
        textCenterTitle.text = "桂建通"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        getImmersionBar().titleBar(toolbar).statusBarDarkFont(true, 0.2f).init()
    }
}
