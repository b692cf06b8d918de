/*
 * Hosts the app's main screen: six fragments share one container and are switched by a bottom tab
 * row, and app-wide EventBus messages are handled here. Setup waits until the main looper is idle,
 * then builds the fragment list, wires the tabs, shows the starting fragment and registers for
 * events. mLastShowFragment tracks the visible index that every switch starts from. A channel tap
 * arrives as an event and may pass through login and identity checks (verifyUser) and an
 * authorization query before it opens a native screen or a web view. selectChannel holds that
 * channel across those round trips, and onActivityResult resumes them; update, install-permission
 * and app-market flows are also driven from events and activity results.
 */
package com.solrotra.jtx

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Process
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.extensions.toKRouter
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.BDLocationUtils
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.util.UpdateUtil
import com.solrotra.commonlibrary.widget.dialog.TipsDialog
import com.solrotra.jtx.certification.CertificationFirstActivity
import com.solrotra.jtx.channel.ChannelFragment
import com.solrotra.jtx.channel.carservice.CarOwnerServiceActivity
import com.solrotra.jtx.channel.epidemicReport.EpidemicReportActivity
import com.solrotra.jtx.channel_activity.ChannelActivity1
import com.solrotra.jtx.dsBridge.AuthorizationActivity
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity
import com.solrotra.jtx.guide.GuideActivity
import com.solrotra.jtx.guide.WelcomeActivity
import com.solrotra.jtx.home.HomeFragment3
import com.solrotra.jtx.life.LifeFragment
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.my.LivingPaymentActivity
import com.solrotra.jtx.my.MyFragment
import com.solrotra.jtx.my.cert.CertActivity
import com.solrotra.jtx.news.NewsFragment2
import com.solrotra.jtx.scan.ScanPaymentActivity
import com.solrotra.jtx.update.BaiduUpdateUtil
import com.solrotra.jtx.widget.dialog.BaseFragDialog
import com.solrotra.jtx.widget.dialog.EdgeOutDialog
import com.solrotra.jtx.work.WorkFragment3
import com.google.gson.Gson
import com.umeng.socialize.UMShareAPI
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Extends MyBaseActivity and overrides its onInit, setLayoutId and enabledImmersionBar hooks. The
 * layout must provide fragment_container and the five tab layouts that are looked up by id.
 */
class MainActivity : MyBaseActivity() {


    /**
     * Index into mFragmentList of the fragment now shown. switchFragment hides this one, shows the
     * next and then overwrites it. It is first set from the launching intent's type extra, so that
     * extra has to be a valid list index, 0 to 5.
     */
    private var mLastShowFragment = 0
    /**
     * These fields hold the same instances as the list, so casting a field to its concrete type
     * reaches the fragment that is on screen, e.g. WorkFragment3 for back-key handling or
     * ChannelFragment for setQueryFlag.
     */
    private var mHomeFragment: Fragment? = null
    private var mChannelFragment: Fragment? = null
    private var mWorkFragment: Fragment? = null
    private var mLifeFragment: Fragment? = null
    private var mNewsFragment: Fragment? = null
    private var mMyFragment: Fragment? = null
    /**
     * Filled by initFragmentList in a fixed order, where position equals tab index: 0 home, 1
     * channel, 2 work, 3 life, 4 news, 5 my.
     */
    private lateinit var mFragmentList: MutableList<Fragment>
    /**
     * The channel that waits to be opened until login, certification or authorization completes.
     * verifyUser, the certification-success event and the login result all read it, and the
     * authorization helpers return early when it is null.
     */
    private var selectChannel: Channel? = null

    /**
     * Set to false only when openFirstFragment throws, and onResume then retries that method. It
     * starts as true, so a normal launch never retries.
     */
    private  var isInitSuccess: Boolean = true

    /**
     * Request codes that onActivityResult matches: the login screen started by verifyUser, the
     * unknown-sources settings page and the app-market page.
     */
    private val CHANNEL_ACTION_REQUEST_CODE = 4399
    private val INSTALL_PERMISS_CODE = 4400
    private val TO_APP_MARKET_CODE = 4401


    /**
     * Closes whichever launch screen came before this one: GuideActivity when AppManageHelper
     * still tracks it, otherwise WelcomeActivity.
     */
    override fun onInit() {
        if (AppManageHelper.findActivity(GuideActivity::class.java) != null) {
            AppManageHelper.finishActivity(GuideActivity::class.java)
        }else{
            AppManageHelper.finishActivity(WelcomeActivity::class.java)
        }
        // Builds the UI only once the main queue first goes idle, so the first frame is not held
        // up. Returning false removes the handler, so initMainView runs once per activity.
        Looper.myQueue().addIdleHandler {
            initMainView()
            return@addIdleHandler false
        }

    }

    /**
     * Order matters here: the fragment list must exist before the click handlers or
     * openFirstFragment index into it. Swipe-back is turned off for this root screen.
     */
    private fun initMainView() {
        setSwipeBackEnable(false)
        initFragmentList()
        initOnClick()

        // For example, a launch intent with type 4 opens the news fragment first. Without the
        // extra, Constants.MAIN_FRAGMENT is used.
        mLastShowFragment = intent.getIntExtra("type", Constants.MAIN_FRAGMENT)
        openFirstFragment()

    }

    /**
     * Adds and shows the starting fragment, then registers for EventBus and fetches the user
     * profile. Registration happens only here, so no event reaches event() before the fragment
     * list exists, and that includes sticky events delivered at registration. Any exception marks
     * init as failed, and onResume then calls this method again.
     */
    private fun openFirstFragment(){

        try {
            supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.fragment_container, mFragmentList[mLastShowFragment])
                it.show(mFragmentList[mLastShowFragment]).commit()
                // userVisibleHint is set by hand here and in switchFragment, because show and hide
                // alone do not change it.
                mFragmentList[mLastShowFragment].userVisibleHint = true
                val layoutHome = findViewById<LinearLayout>(R.id.layoutHome)
                tabSelected(layoutHome)

                EventBus.getDefault().register(this)
                isInitSuccess = true

                getUserInfoFromNet()
            }
        }catch (e:Exception){
            isInitSuccess = false
        }

    }

    /**
     * Retries setup only after openFirstFragment caught a failure. After a successful run,
     * isInitSuccess stays true and this adds nothing.
     */
    override fun onResume() {
        super.onResume()
        if(!isInitSuccess){
            openFirstFragment()
        }

    }

    /**
     * 获取定位权限
     */
    private fun getLocationPermission() {
        // Below API 23, permissions are granted at install time, so location starts at once.
        // Otherwise both coarse and fine location must be held. If either is missing, a request
        // goes out with code 10012, and onRequestPermissionsResult answers it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 使用的是6.0及以上系统
            LogUtils.d("zc", "需要请求权限")
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，需要申请权限
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 10012)
            } else {
                getLocationCity()
            }
        } else {
            // 使用的是6.0以下系统
            LogUtils.d("zc", "不需要请求权限")
            getLocationCity()
        }
    }

    /**
     * Follows the same pattern for the camera with request code 10013. ScanPaymentActivity opens
     * at once when the permission is already held or the system has no runtime permissions;
     * otherwise it opens after the grant arrives.
     */
    private fun getCameraPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 使用的是6.0及以上系统
            LogUtils.d("zc", "需要请求权限")
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，需要申请权限
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 10013)
            } else {
                ToastUtils.startActivity(this,ScanPaymentActivity::class.java)
            }
        } else {
            // 使用的是6.0以下系统
            LogUtils.d("zc", "不需要请求权限")
            ToastUtils.startActivity(this,ScanPaymentActivity::class.java)
        }

    }



    /**
     * Location needs both entries granted, and the size check guards the second index, since a
     * cancelled request can return empty arrays. A denial of either permission offers the settings
     * dialog rather than asking again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (10012 == requestCode) {
            if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLocationCity()

            } else {
                showNormalDialog("获取定位权限失败，会导致部分功能无法正常使用")
            }
        }else if(10013 == requestCode){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtils.startActivity(this,ScanPaymentActivity::class.java)
            } else {
                showNormalDialog("获取相机权限失败，会导致部分功能无法正常使用")
            }

        }
    }

    /**
     * Two-button tip dialog: cancel only dismisses it, and the positive button opens this app's
     * system settings page and then dismisses.
     */
    private fun showNormalDialog(str: String) {
        val builder = TipsDialog.Builder(this)
        builder.setMessage(str)
            .setNegativeButton("取消", DialogInterface.OnClickListener { di, _ ->
                di?.dismiss()
            })
            .setPositiveButton("开启权限", DialogInterface.OnClickListener { di, _ ->
                getAppDetailSettingIntent()
                di?.dismiss()
            })
            .create().show()
    }

    /**
     * Opens the app-details settings screen for this package in a new task. From API 9 on, it uses
     * the public settings action with a package URI. The else branch targets the older settings
     * component by class name and passes the package name as an extra.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun getAppDetailSettingIntent() {
        val intent = Intent()

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (Build.VERSION.SDK_INT >= 9) {

            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"

            intent.data = Uri.fromParts("package", packageName, null)

        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.action = Intent.ACTION_VIEW

            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")

            intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
        }

        startActivity(intent)
    }

    /**
     * Starts a location request through BDLocationUtils: doLocation runs before the client is
     * started, and nothing in this class reads the result.
     */
    private fun getLocationCity() {
        val location = BDLocationUtils(this)
        location.doLocation()
        location.mLocationClient.start()
    }


    /**
     * Builds the six fragments in tab order. Each one passes through the base class's initFragment
     * and is cast back to Fragment. The named fields and the list hold the same instances.
     */
    private fun initFragmentList() {
        mHomeFragment = initFragment(HomeFragment3())as Fragment
        mChannelFragment = initFragment(ChannelFragment())as Fragment
        mWorkFragment = initFragment(WorkFragment3())as Fragment
        mLifeFragment = initFragment(LifeFragment())as Fragment
        mNewsFragment = initFragment(NewsFragment2())as Fragment
        mMyFragment = initFragment(MyFragment())as Fragment

        mFragmentList = ArrayList()
        mFragmentList.add(mHomeFragment!!)
        mFragmentList.add(mChannelFragment!!)
        mFragmentList.add(mWorkFragment!!)
        mFragmentList.add(mLifeFragment!!)
        mFragmentList.add(mNewsFragment!!)
        mFragmentList.add(mMyFragment!!)


    }

    /**
     * Wires the five visible tabs to list indices 0, 2, 3, 4 and 5. Index 1, the channel fragment,
     * has no tab and is reached only through toChannelFragment or toChannelFragmentEdit. Each
     * click switches away from the current index and then moves the tab highlight.
     */
    private fun initOnClick() {
        findViewById<LinearLayout>(R.id.layoutHome).setOnClickListener {
            switchFragment(mLastShowFragment, 0)
            val layoutHome = findViewById<LinearLayout>(R.id.layoutHome)
            tabSelected(layoutHome)
        }
        findViewById<LinearLayout>(R.id.layoutWork).setOnClickListener {
            switchFragment(mLastShowFragment, 2)
            val layoutWork = findViewById<LinearLayout>(R.id.layoutWork)
            tabSelected(layoutWork)
        }
        findViewById<LinearLayout>(R.id.layoutLife).setOnClickListener {
            switchFragment(mLastShowFragment, 3)
            val layoutLife = findViewById<LinearLayout>(R.id.layoutLife)
            tabSelected(layoutLife)
        }
        findViewById<LinearLayout>(R.id.layoutNews).setOnClickListener {
            switchFragment(mLastShowFragment, 4)
            val layoutNews = findViewById<LinearLayout>(R.id.layoutNews)
            tabSelected(layoutNews)
        }
        findViewById<LinearLayout>(R.id.layoutMy).setOnClickListener {
            switchFragment(mLastShowFragment, 5)
            val layoutMy = findViewById<LinearLayout>(R.id.layoutMy)
            tabSelected(layoutMy)
        }
    }

    /**
     * Hides the current fragment and shows the target, adding it to fragment_container on first
     * use, so each fragment is added at most once. Example: going from 0 to 2 hides home, adds
     * work if it is not yet added, shows it and sets mLastShowFragment to 2.
     * commitAllowingStateLoss lets this run from event callbacks even after the activity state has
     * been saved.
     */
    private fun switchFragment(lastIndex: Int, index: Int): Boolean {
        supportFragmentManager.beginTransaction().let {
            if (lastIndex == index) {
                it.show(mFragmentList[lastIndex])
                return true
            } else {
                mFragmentList[lastIndex].userVisibleHint = false
                it.hide(mFragmentList[lastIndex])
                if (!mFragmentList[index].isAdded) {
                    it.add(R.id.fragment_container, mFragmentList[index])
                }
                it.show(mFragmentList[index]).commitAllowingStateLoss()
                mFragmentList[index].userVisibleHint = true
                mLastShowFragment = index
                return true
            }
        }

    }

    /**
     * Clears all five tab layouts before selecting one, so exactly one stays selected. Index 1 has
     * no layout of its own, so callers pass the home layout for it.
     */
    private fun tabSelected(layoutSelected: LinearLayout) {

        findViewById<LinearLayout>(R.id.layoutHome).isSelected = false
        findViewById<LinearLayout>(R.id.layoutWork).isSelected = false
        findViewById<LinearLayout>(R.id.layoutLife).isSelected = false
        findViewById<LinearLayout>(R.id.layoutNews).isSelected = false
        findViewById<LinearLayout>(R.id.layoutMy).isSelected = false
        layoutSelected.isSelected = true

        val layoutWork = findViewById<LinearLayout>(R.id.layoutWork)
        // Selecting the work tab always asks WorkFragment3 to refresh its header.
        if(layoutWork.isSelected){
            (mWorkFragment as WorkFragment3)?.setRefreshHeader()
        }
    }


    /**
     * The menu key is swallowed. When the work or news tab is selected, the back key goes to that
     * fragment's onChildKeyDown. If it returns true, the app returns to the home tab. Back is
     * consumed in those cases even when nothing moves.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_MENU) {
            return true
        }
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            val layoutWork = findViewById<LinearLayout>(R.id.layoutWork)
            if (layoutWork.isSelected) {

                if((mWorkFragment as WorkFragment3).onChildKeyDown(keyCode, event)){
                    switchFragment(mLastShowFragment, 0)
                    val layoutHome = findViewById<LinearLayout>(R.id.layoutHome)
                    tabSelected(layoutHome)
                }
                return true
            }
            val layoutNews = findViewById<LinearLayout>(R.id.layoutNews)
            if (layoutNews!!.isSelected) {
                if((mNewsFragment as NewsFragment2).onChildKeyDown(keyCode,event)){
                    switchFragment(mLastShowFragment, 0)
                    val layoutHome = findViewById<LinearLayout>(R.id.layoutHome)
                    tabSelected(layoutHome)
                }
                return true
            }

            //点击返回键
            if (System.currentTimeMillis() - Constants.DOUBLE_CLICK_TIME > 2000) {
                // Press twice to exit. A press more than 2000 ms after the stored time shows the
                // exit toast and stores the current time; a second press within 2000 ms finishes
                // the activity. Example: presses at 10000 and 11500 ms exit, while presses at
                // 10000 and 12500 ms only show the toast again. The timestamp lives in Constants,
                // so anything else that uses it shares it.
                val str = getString(R.string.exit_app)
                ToastUtils.showToast(this, str)
                Constants.DOUBLE_CLICK_TIME = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Clears the fragment list and unregisters from EventBus. Registration happens only if
     * openFirstFragment reaches it, which is why isRegistered is checked first.
     */
    override fun onDestroy() {
        super.onDestroy()
        mFragmentList.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * @desc sticky:粘性事件。另外还有一个黏性事件：当事件发送后才进行注册的订阅者也可以接收到该事件
     * @desc thread为MAIN表示在主线程执行
     * @desc priority:设置订阅者的优先级，默认为0，优先级越高越先接收到消息。对于同优先级的订阅者，当前执行的线程优先接收到
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = true)
    fun event(msg: MessageEvent<*>) {
        // Dispatches on the event code. Each branch casts msg.data to the type it expects (Channel
        // or String), and a different type throws ClassCastException on the main thread.
        val code = msg.code
        when {
            code === EventCode.TO_LOGIN_PAGE -> {
                ToastUtils.startActivity(this, LoginActivity::class.java)
            }
            code === EventCode.SHOW_EDGE_OUT -> {
                showEdgeOutDialog()
            }
            code === EventCode.REQUEST_PACKAGE_INSTALL -> {
                //安装请求
                toInstallPermissionSetting()
            }
            code === EventCode.Cont.TO_CHANNEL_BU_MENT -> {
                val channel = msg.data as Channel
                // queryFlag 2 plus the channel's appName is passed to
                // ChannelFragment.setQueryFlag.
                toChannelFragment(2,channel.appName)
            }
            code === EventCode.TO_HOME_FRAGMENT -> {
                toHomeFragment()
            }
            code === EventCode.Cont.CHANNEL_ACTION -> {
                //点击channel
                val channel = msg.data as Channel
                // Type -1 always opens the channel list screen. Otherwise, a verifyFlag of 1
                // stores the channel and sends it through verifyUser, which opens it only for a
                // logged-in user with status 1. Any other flag opens the channel at once.
                if(channel.type == -1){
                    ToastUtils.startActivity(this,ChannelActivity1::class.java)
                }else{
                    if(channel.verifyFlag==1){
                        selectChannel = channel
                        verifyUser()
                    }else{
                        onCLickChannel(channel)
                    }
                }
            }
            code === EventCode.Cont.TO_CHANNEL_MORE -> {
                val kind = msg.data as String
                onClickMore(kind)
            }
            code === EventCode.UPDATE_APP -> {
                showUpdateDialog()
            }
            code === EventCode.KILL_APP -> {
                AppManageHelper.finishAllActivity()
                Process.killProcess(Process.myPid())
            }
            code === EventCode.TO_APP_MARKET -> {
                //去应用市场
                val marketPkg = msg.data as String
                launchAppMarketDetail(marketPkg)
            }
            code === EventCode.UPDATE_APP_BAIDU -> {
                showBaiduUpdateDialog()
            }
            // After login, the profile is fetched again, and that also re-runs push registration
            // with the returned openid.
            code === EventCode.LOGIN_SUCCESS -> {
                getUserInfoFromNet()
            }
            // When certification succeeds, the channel saved before verifyUser sent the user away
            // is checked again. With no saved channel, nothing happens.
            code === EventCode.HOME_CHANNEL_ACTION_CERTIFICATION_SUCCESS -> {
                //认证成功
                if(selectChannel!=null){
                    verifyUser()
                }
            }
            code === EventCode.HOME_CHANNEL_ACTION_CERTIFICATION_FAIL -> {
                //认证失败
            }
            code === EventCode.ACTIVE_AUTH_SUCCESS -> {
                //授权成功
                 val url = msg.data as String
                // The event carries the URL to open as a String. toActiveAuthWebViewActivity
                // ignores it when it is empty or no channel is selected.
                toActiveAuthWebViewActivity(url)
            }
            code === EventCode.ACTIVE_AUTH_FAIL -> {
                //授权失败
                 val error = msg.data as String
                  ToastUtils.showToast(this,error)
            }
            code === EventCode.WORK_TO_HOME -> {
                toHomeFragment()
            }
            else -> {
            }
        }

    }

    /**
     * 跳转到应用市场
     */
    fun launchAppMarketDetail(marketPkg: String) {
        // Opens the market details page for this app's own package. A non-empty marketPkg pins the
        // intent to that store app, and an empty one lets the system choose. It is started for a
        // result, so coming back triggers UpdateUtil.checkUpdate in onActivityResult. If it fails
        // to start, for example when no app handles the market scheme, the exception is only
        // printed.
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (marketPkg.isNotEmpty()) {
                intent.`package` = marketPkg
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivityForResult(intent, TO_APP_MARKET_CODE)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows a dialog about the install permission that cannot be cancelled. Its confirm button is
     * the only way out, and it dismisses the dialog before opening the settings page.
     */
    private fun toInstallPermissionSetting() {
      val fragment =  BaseFragDialog.builder().setContent(R.layout.dialog_permission_request)
            .setGravity(Gravity.CENTER)
            .setCancelable(false).create()
                as BaseFragDialog
        fragment.setText2(R.id.permission_content_title, "安装权限")
            .setText2(R.id.permission_content_tv, "需要同意允许此来源安装，请去设置页面中设置")
            .setOnViewClickListener(R.id.permission_confirm,object : BaseFragDialog.OnViewClickListener{
                override fun onViewClick(dialog: BaseFragDialog, view: View?) {
                    dialog.dismiss()
                    toInstallPermissionSettingIntent()
                }
            })
        fragment.show(supportFragmentManager,"permission_request")
    }

    /**
     * 跳转到安装APK权限页
     */
    private fun toInstallPermissionSettingIntent() {

        // The unknown-sources settings page exists only from API 26, so below that this does
        // nothing. The page is scoped to this package. If it returns RESULT_OK with
        // INSTALL_PERMISS_CODE, onActivityResult installs the APK through UpdateUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val uri = Uri.parse("package:$packageName")
            startActivityForResult(Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri), INSTALL_PERMISS_CODE)
        }
    }

    /**
     * A bottom-anchored dialog built from dialog_edge_out and shown under the tag edge_out.
     */
    private fun showEdgeOutDialog() {
        val fragment1 = EdgeOutDialog.edgeOutBuilder()
            .setContent(R.layout.dialog_edge_out)
            .setGravity(Gravity.BOTTOM)
            .create()
                as EdgeOutDialog

        fragment1.setOnEdgeOUtOnClickListener(edgeOutClickListener())
        fragment1.show(supportFragmentManager!!, "edge_out")
    }

    private fun edgeOutClickListener(): EdgeOutDialog.EdgeOutClickListener {
        return object : EdgeOutDialog.EdgeOutClickListener {
            override fun onConfirm() {
            }

            override fun onCancel() {
            }
        }
    }

    private fun showBaiduUpdateDialog(){
        val apkInfo = BaiduUpdateUtil.mApkInfo
        // mApkInfo must not be null here, or !! throws. forceUpdate 1 means a forced update.
        if (apkInfo!!.forceUpdate == 1) {
            //强制更新
            BaiduUpdateUtil.showUpdateDialog(this)
        } else {
            //通知更新
            RxAnsyUtil.getCacheData(Constants.Cont.UPDATE_VERSION_CODE_XML, baiduUpdateNext())
        }
    }

    private fun baiduUpdateNext(): RxAnsyUtil.Companion.IRxNext {
        return object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
            }
        }
    }

    /**
     * 展示apk更新dialog
     */
    private fun showUpdateDialog() {
        // UpdateUtil.mApkInfo holds the update found earlier; when it is null, no dialog appears.
        // A forced update also calls RxAnsyUtil.getCacheData with the UPDATE_VERSION_CODE_XML key.
        if (UpdateUtil.mApkInfo != null) {
            UpdateUtil.showUpdateDialog(this)
        }
        val apkInfo = UpdateUtil.mApkInfo
        if (apkInfo!=null && apkInfo.forceUpdate == 1) {
            //表示强制更新
            RxAnsyUtil.getCacheData(Constants.Cont.UPDATE_VERSION_CODE_XML, forceUpdateNext())
        }
    }

    private fun forceUpdateNext(): RxAnsyUtil.Companion.IRxNext {
        return object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
            }
        }
    }

    /**
     * 切换到channel
     */
    private fun toChannelFragment(queryFlag:Int = 1,kind :String = "") {
        // The channel fragment has no tab of its own, so the home tab is highlighted while index 1
        // is shown. An exception from setQueryFlag is swallowed.
        switchFragment(mLastShowFragment, 1)
        val layoutHome = findViewById<LinearLayout>(R.id.layoutHome)
        tabSelected(layoutHome)
        try {
            (mChannelFragment as ChannelFragment).setQueryFlag(queryFlag,kind)
        }catch (e:Exception){

        }

    }
    /**
     * Opens the channel list in its own activity, passing queryFlag and kind as extras with the
     * same names.
     */
    private fun toChannelActivity(queryFlag:Int = 1,kind :String = ""){
        val intent = Intent(this,ChannelActivity1::class.java)
        intent.putExtra("queryFlag",queryFlag)
        intent.putExtra("kind",kind)
        startActivity(intent)

    }

    /**
     * 切换到首页
     */
    private fun toHomeFragment() {
        switchFragment(mLastShowFragment, 0)
        val layoutHome = findViewById<LinearLayout>(R.id.layoutHome)
        tabSelected(layoutHome)
    }

    /**
     * The HOME_ZHCS kind maps to query flag 2 with an empty kind, and any other kind is passed
     * through with flag 1. Example: kind X opens ChannelActivity1 with queryFlag 1 and kind X.
     */
    private fun onClickMore(kind:String) {
        if(kind == Constants.Cont.HOME_ZHCS){
            toChannelActivity(2,"")
        }else{
            toChannelActivity(1,kind)
        }

    }

    /**
     * Gate for channels with verifyFlag 1, and it needs selectChannel to be set first. When the
     * user is not logged in, it opens login for a result with the channel_action extra, and a
     * RESULT_OK return calls this method again. When logged in, it fetches the profile: status 1
     * opens selectChannel, and any other status opens certification, whose success event calls
     * this method again.
     */
    private fun verifyUser() {

        if (!LoginUtil.isLogin(this)) {
            ToastUtils.startActivityForResult(
                this,
                CHANNEL_ACTION_REQUEST_CODE,
                LoginActivity::class.java,
                Intent().putExtra("channel_action", true)
            )
        } else {
            val call = NetWorkUtil.create().getUserInfo()

            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe({

                    if (it.data?.status == 1) {
                        onCLickChannel(selectChannel!!)
                    } else {
                        ToastUtils.startActivity(
                            this,
                            CertificationFirstActivity::class.java

                        )
                    }
                }, {
                })

        }


    }


    /**
     * Routes by channel type: -1 opens the channel list, 2 opens a native screen chosen by
     * toFuntionActivity, and 3 shows the function_no_create text. Any other type opens a web page,
     * after an authorization query when activeAuthFlag is 1.
     */
    private fun onCLickChannel(channel:Channel){
        when (channel.type) {
            -1 -> {
                ToastUtils.startActivity(this,ChannelActivity1::class.java)
            }
            2 -> toFuntionActivity(channel)
            3 -> {
                //还没做
                val setOut = getString(R.string.function_no_create)
                ToastUtils.showToast(this,setOut)
            }
            else -> {
                if(channel.activeAuthFlag==1){
                    // The channel opened now is the one whose authorization is queried.
                    selectChannel = channel
                    queryAppAuthorization()
                }else{
                    toWebViewActivity(channel)
                }
            }
        }
    }

    /**
     * 查询授权关系和授权项
     */
    private fun queryAppAuthorization() {
        showLoading()
        if (selectChannel == null) return


        // activeAuthUserInfo must be a JSON array string. Otherwise the loading is cleared and
        // nothing is queried.
        val jsonAuthArray = try {
            JSONArray(selectChannel!!.activeAuthUserInfo)
        } catch (e: Exception) {
            hideLoading()
            return
        }
        // Builds the request body. Example: channel id 7 and activeAuthUserInfo ["name","phone"]
        // give {"userInfo":["name","phone"],"appId":"7"}. The same string is later handed to the
        // authorization screen as authorizedVO.
        val appId = selectChannel?.id.toString()
        val entrys =  JSONObject()
        entrys.put("userInfo", jsonAuthArray)
        entrys.put("appId", appId)
        LogUtils.d("activeAuth", "queryAppAuthorization-param:$entrys")
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entrys.toString())
        val apiService = NetWorkUtil.create()

        val call = apiService.queryAppAuthorization(body)
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({

                // The response data is serialized with Gson and parsed again as a JSONObject for
                // each lookup. A non-empty publicInfo or privateInfo takes priority and opens the
                // authorization screen. Otherwise, a non-empty entryUrl opens directly in a web
                // view, and if neither applies, the server message appears as a centered toast.
                // Parse errors are only printed.
                hideLoading()
                try {
                    LogUtils.d("activeAuth", "---queryAppAuthorization1：$it")
                    LogUtils.d("activeAuth", "---queryAppAuthorization1：" + Gson().toJson(it.data))
                    // optJSONObject gives null when the key is missing, so a response without
                    // publicInfo or privateInfo falls through to the entryUrl check.
                    val publicInfo: JSONObject? = JSONObject(Gson().toJson(it.data)).optJSONObject("publicInfo")
                    val privateInfo: JSONObject? = JSONObject(Gson().toJson(it.data)).optJSONObject("privateInfo")

                    if (publicInfo != null && publicInfo.keys().hasNext() || privateInfo != null && privateInfo.keys().hasNext()) { //如果有Info信息，跳转授权页
                        toAuthorizationActivity(appId, entrys.toString(), Gson().toJson(it.data))
                    } else if (JSONObject(Gson().toJson(it.data)).has("entryUrl")) {
                        val entryUrl = JSONObject(Gson().toJson(it.data)).getString("entryUrl")
                        LogUtils.d("activeAuth", "---entryUrl：$entryUrl")
                        if (!StringUtil.isEmpty(entryUrl)) { //没有Info信息，但有entryUrl，跳转对应的页面

                            toActiveAuthWebViewActivity(entryUrl)
                        } else { // entryUrl 为空
                            LogUtils.d("activeAuth", "---entryUrl empty1：" + it.msg)
                            val toast: Toast = Toast.makeText(AppManageHelper.currentActivity(), it.msg,
                                Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                        }
                    } else { // 没有Info 也没有entryUrl
                        LogUtils.d("activeAuth", "---entryUrl empty2：" + it.msg)
                        val toast: Toast = Toast.makeText(AppManageHelper.currentActivity(), it.msg,
                            Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }, { error ->
                hideLoading()
                // On a network or server failure, the loading indicator is cleared and the error
                // message is shown as a toast.
                LogUtils.d("activeAuth", "---queryAppAuthorization2：" + error.message)
                ToastUtils.showToast(this,error.message)

            })

    }

    /**
     * Passes on the app id, the server's response JSON as needInfo and the original request body
     * as authorizedVO, plus the selected channel's name and provider. Returns without navigating
     * when no channel is selected.
     */
    private fun toAuthorizationActivity(
        appId: String,
        authorizedVO:String,
        needInfo: String
    ) {
        if (selectChannel == null) return
        val intent = Intent()
        intent.putExtra("appId", appId)
        intent.putExtra("needInfo", needInfo)
        intent.putExtra("serviceName", selectChannel?.appName)
        intent.putExtra("provide", selectChannel?.provide)
        intent.putExtra("authorizedVO", authorizedVO)
        ToastUtils.startActivity(this, AuthorizationActivity::class.java, intent)
    }

    /**
     * Opens a URL from the authorization flow with the selected channel's title, provider, title
     * visibility and appType. noTitle is true only when titleDisplay is 0.
     */
    private fun toActiveAuthWebViewActivity(url: String) {

        if (selectChannel == null) return
        if(url.isEmpty() ) return

        val intent = Intent(this, DsBridgeWebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", selectChannel?.appName)
        intent.putExtra("provide", selectChannel?.provide)
        intent.putExtra("noTitle", selectChannel?.titleDisplay == 0)
        intent.putExtra("appType", selectChannel?.appType)
        startActivity(intent)
    }


    /**
     * Picks a native screen by appKind or appEngName. Branches are checked in order and the first
     * match wins; an unmatched key shows the function_no_create text. Entries that require login
     * send a logged-out user to LoginActivity instead.
     */
    private fun toFuntionActivity(channel: Channel){
        if(channel.appKind == "bmcx"){
            ToastUtils.startActivity(this, EpidemicReportActivity::class.java)
        }else if(channel.appKind == "czfw" || channel.appEngName=="czfw"){
            //车主服务
            if(LoginUtil.isLogin()){
                ToastUtils.startActivity(this, CarOwnerServiceActivity::class.java)
            }else{
                ToastUtils.startActivity(this, LoginActivity::class.java)
            }
        }else if(channel.appEngName == "gjb") {

            // gjb needs a logged-in user whose regSource is 1. Only such a user reaches the route
            // and gets the channel recorded as recently used. Logged-out users go to login, and
            // other users get a toast.
            if (LoginUtil.isLogin() && LoginUtil.getUserInfo()!!.regSource == 1) {
                saveLastUseChannel(channel)
                toKRouter("krouter/gjt/GjtActivity")
                return
            }

            if (!LoginUtil.isLogin()) {
                ToastUtils.startActivity(this, LoginActivity::class.java)
            } else {
                ToastUtils.showToast(this, "您不是桂建通用户，请使用桂建通账户登录")
            }
        }else if(channel.appEngName == "szzz") {

            ToastUtils.startActivity(this, CertActivity::class.java)
        }else if(channel.appEngName == "shjf") {
            //生活缴费
            ToastUtils.startActivity(this, LivingPaymentActivity::class.java)
        }else if(channel.appEngName == "llx") {
            if(LoginUtil.isLogin()){
                val userInfo = LoginUtil.getUserInfo(this)
                // llx passes the user's openid as toWebViewActivity's param, and that method
                // appends it to the channel URL.
                toWebViewActivity(channel, userInfo?.openid)
            }else{
                ToastUtils.startActivity(this,LoginActivity::class.java)
            }
        }else {
            val setOut = getString(R.string.function_no_create)
            ToastUtils.showToast(this,setOut)
        }
    }

    /**
     * When param is non-empty, it is appended to channel.url with no separator: URL U with param P
     * becomes UP. An empty result shows the function_no_create text instead. The loading indicator
     * is shown before the web view starts and hidden in onActivityResult when the web view
     * returns. The channel is recorded as recently used only when a page opens.
     */
    private fun toWebViewActivity(channel: Channel,param:String?="") {
        var url = channel.url

        if(!StringUtil.isEmpty(param)){
            url = channel.url + param
        }

        val empty = StringUtil.isEmpty(url)
        if (!empty) {

            showLoading()
            val intent = Intent(this, DsBridgeWebViewActivity::class.java)

            intent.putExtra("url", url)
            intent.putExtra("title", channel.appName)
            intent.putExtra("provide", channel.provide)
            intent.putExtra("noTitle", channel.titleDisplay == 0)
            intent.putExtra("appType", channel.appType)
            startActivityForResult(intent,2001)

            saveLastUseChannel(channel)

        } else {
            val setOut = getString(R.string.function_no_create)
            ToastUtils.showToast(this,setOut)
        }
    }

    /**
     * UMShareAPI sees every result first. The loading indicator is hidden whichever activity
     * returns, which clears the one left by toWebViewActivity. Login and install-permission
     * returns act only on RESULT_OK, while a return from the market re-checks updates whatever the
     * result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        hideLoading()

        if(resultCode == Activity.RESULT_OK){
             if(requestCode == CHANNEL_ACTION_REQUEST_CODE){
                 if(selectChannel!=null){
                     verifyUser()
                 }
             }else if(requestCode == INSTALL_PERMISS_CODE){
                UpdateUtil . installApk (this)
            }
        }

        //应用市场返回继续检查更新
        if (requestCode == TO_APP_MARKET_CODE) {
            UpdateUtil.checkUpdate()

            return
        }
    }
    /**
     * Opens the channel fragment but requires login. Like toChannelFragment, it highlights home
     * because index 1 has no tab, but it does not call setQueryFlag.
     */
    private fun toChannelFragmentEdit() {
        if (!LoginUtil.isLogin()) {
            ToastUtils.startActivity(this, LoginActivity::class.java)
        } else {
            switchFragment(mLastShowFragment, 1)
            val layoutHome = findViewById<LinearLayout>(R.id.layoutHome)
            tabSelected(layoutHome)

        }
    }


    /**
     * 保存最近使用的应用
     */
    @SuppressLint("CheckResult")
    private fun saveLastUseChannel(channel:Channel) {

        // Keeps a most-recent-first list of channels as a JSON array in SharedPreXML under
        // LAST_USE_CHANNLE, updated on an io thread. A channel already present, matched by id,
        // moves to the front. A new channel goes to the front after the last entry is dropped when
        // 24 are stored, so the list holds at most 24. Example: [A,B,C] with B gives [B,A,C], and
        // 24 entries plus a new D give D followed by the first 23.
        val appListCall = Single.create<String> {
            var resultList: MutableList<Channel>
            val appListStr = SharedPreXML(this).getString(Constants.Cont.LAST_USE_CHANNLE, "")
            if(StringUtil.isEmpty(appListStr)){
                //为空
                resultList  = ArrayList()
                resultList.add(channel)
            }else{

                val appListList = Gson().fromJson(appListStr, Array<Channel>::class.java).toMutableList()
                val position = appListList.indexOfLast { it.id == channel.id }

                if(position>=0){
                    appListList.removeAt(position)
                    appListList.add(0,channel)
                }else{
                    if(appListList.size>=24){
                        appListList.removeAt(appListList.size-1)
                    }
                    appListList.add(0,channel)
                }
                resultList = appListList
            }

            for ( item in resultList){
                val name = item.appName
                print(name)
            }

            val resultListString =   Gson().toJson(resultList)
            SharedPreXML(this).setString(Constants.Cont.LAST_USE_CHANNLE,resultListString)

        }.subscribeOn(Schedulers.io())
        // Subscribing with no handlers starts the work. The returned Disposable is not kept, which
        // is why CheckResult is suppressed.
        appListCall.subscribe()

    }


    /**
     * 获取用户数据
     */
    private fun getUserInfoFromNet() {

        // Runs only for a logged-in user. The returned profile replaces the saved one through
        // LoginUtil.saveUserInfo, and its openid is then used for push registration.
        if (LoginUtil.isLogin()) {
            val call = NetWorkUtil.create().getUserInfo()
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe({
                    LoginUtil.saveUserInfo(info = it.data)
                    val l = it.data?.openid
                    jPushRegister(l!!)
                }, {
                })

        }
    }

    /**
     * 极光推送注册
     */
    private fun jPushRegister(openid: String) {
        // Registers only when a push registration id is already stored under JPUSH_REGISTER_ID;
        // with none stored, the call is skipped. The reply is not used.
        val jPushRegisterID =  SharedPreXML(this).getString(Constants.JPUSH_REGISTER_ID)
        if(jPushRegisterID!=null && !StringUtil.isEmpty(jPushRegisterID)){
            val call = NetWorkUtil.create().jpushRegister(jPushRegisterID, openid)
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe({
                }, {
                })
        }

    }

    /**
     * Base-class hooks: the immersion bar is enabled, and activity_main supplies the container and
     * the tab layouts.
     */
    override fun enabledImmersionBar(): Boolean {
        return true
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

}
