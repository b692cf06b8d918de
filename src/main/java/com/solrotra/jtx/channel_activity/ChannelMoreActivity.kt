/*
 * Shows every service grouped under kind tabs, the user's own app list with an edit mode, and a
 * strip of recently used services. Channel data comes first from a per-login, per-city cache in
 * onInitView, then from the network once onResume runs. setChannelData sends that data to the
 * all-service list, the my-app grid, the edit strip and the tab bar. A service tap arrives as an
 * EventBus message and may pass an abnormal-service dialog, login and certification checks, and
 * fingerprint, gesture or sensitive-operation prompts before onCLickChannel routes it by channel
 * type. selectChannel carries the tapped channel across these asynchronous steps and activity
 * results.
 */
package com.solrotra.jtx.channel_activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.extensions.toKRouter
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.ActiveAuthAction
import com.solrotra.commonlibrary.util.ActiveAuthState
import com.solrotra.commonlibrary.util.CertificationAction
import com.solrotra.commonlibrary.util.CertificationState
import com.android.framework.extensions.startActivity
import com.android.framework.extensions.startActivityForResult
import com.android.framework.extensions.showToast
import com.android.framework.extensions.showErrorToast
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle
import com.solrotra.commonlibrary.base.BaseApplication
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.ChannelCate
import com.solrotra.commonlibrary.domain.ChannelData
import com.solrotra.commonlibrary.domain.ChannelGould
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.DateUtil
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.util.YMEventUtil
import com.solrotra.commonlibrary.widget.MyPageIndicator
import com.solrotra.commonlibrary.widget.RecyclerAdapterWithHF
import com.solrotra.commonlibrary.widget.horizontalpageview.PagingScrollHelper
import com.solrotra.jtx.JtxBaseActivity
import com.solrotra.jtx.R
import com.solrotra.jtx.certification.CertificationFirstActivity
import com.solrotra.jtx.channel.ChannelAdapter
import com.solrotra.jtx.channel.ChannelBaseAdapter
import com.solrotra.jtx.channel.MySimpleIconAdapter
import com.solrotra.jtx.channel.MySimpleIconDelAdapter
import com.solrotra.jtx.channel.carservice.CarOwnerServiceActivity
import com.solrotra.jtx.channel.epidemicReport.EpidemicReportActivity
import com.solrotra.jtx.dsBridge.AuthorizationActivity
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity
import com.solrotra.jtx.home.living_payment.LivingPaymentActivity
import com.solrotra.jtx.search.SearchActivity
import com.solrotra.jtx.home.tap_water_company.TapWaterCompanyActivity
import com.solrotra.jtx.my.cert.CertActivity
import com.solrotra.jtx.my.setting.GestureVerifyActivity
import com.solrotra.jtx.widget.dialog.BaseFragDialog
import com.solrotra.jtx.widget.dialog.SafeSettingDialog
import com.solrotra.jtx.widget.dialog.SensitiveHintDialog
import com.solrotra.jtx.widget.dialog.ServiceAbnormalDialog
import com.solrotra.jtx.widget.tabLayout.TabLayout
import com.gcssloop.widget.PagerGridLayoutManager
import com.google.gson.Gson
import com.nestia.biometriclib.BiometricPromptManager
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_channel.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 全部服务页面
 */
class ChannelMoreActivity : JtxBaseActivity() {

    /**
     * Last data applied by setChannelData. showEmptyViewByData shows the empty view only while
     * this is null, so after a failed reload the screen keeps showing earlier cached data.
     * setScrollByKind reads its tab list.
     */
    private var channelData: ChannelData? = null
    /**
     * Index of the current tab. setTabLayout selects this index again when it rebuilds the tabs,
     * and bindRemoveButton gives that tab's button the selected colour, so the selection survives
     * a data reload.
     */
    private var tempIndex = 0

    //当前视图高度
    private var nearestLayoutHeight: Float = 0f
    //当前选中的服务
    private var selectChannel: Channel? = null

    //生物识别管理
    private lateinit var biometricManager: BiometricPromptManager

    //指纹校验次数
    private var fingerVerifyCount: Int = 0

    /**
     * Request codes matched in onActivityResult: the first marks the login started by verifyUser,
     * the second the gesture check started by verifyByGesture.
     */
    private val CHANNEL_ACTION_REQUEST_CODE = 43994
    private val VERIFY_GESTURE_CHANNEL_CODE = 44026

    /**
     * Set once in onInitView. setScrollByKind emits nothing until it is true, because the tab
     * layout and channel data are not ready before then.
     */
    private var isInit = false
    /**
     * Set by onInitView and by LOGIN_STATUS_CHANGE. onResume loads data once while it is true and
     * then clears it, so a login change reloads the screen when the user comes back to it.
     */
    private var isFirst = false
    /**
     * True from the start of a channel request until its success or error callback. loadData
     * returns early while it is set, which keeps concurrent loads from overlapping.
     */
    private var isLoading = false

    /**
     * Read by setNearestLayout, so initChannelLastView has to assign it before that method runs.
     */
    private lateinit var channelLastView: View

    @SuppressLint("InflateParams")
    private fun initChannelLastView(): View {
        channelLastView = LayoutInflater.from(this).inflate(R.layout.item_channle_last_use, null)
        return channelLastView
    }

    /**
     * Wraps allServiceAdapter and adds the bottom footer view; it is the adapter actually attached
     * to recyclerView.
     */
    private var adapter: RecyclerAdapterWithHF? = null

    //当前用户应用
    private var myChannelList: MutableList<Channel>? = null

    // 接口返回的初始用户数据
    private var myChannelListInitial: MutableList<Channel>? = null

    /**
     * Both adapters are lateinit and are created in onInitView before getCacheData runs.
     * setChannelData writes to them directly, so cached data can only be applied after they exist.
     */
    private lateinit var myEditAdapter: MySimpleIconAdapter
    private lateinit var myChannelAdapter: MySimpleIconDelAdapter
    /**
     * Created once by setAllServiceLayout; later data replaces its contents through setData rather
     * than creating a new adapter.
     */
    private var allServiceAdapter: ChannelAdapter? = null

    //是否是编辑状态
    private var isEditStatus = false

    /**
     * Stored by setQueryFlag when the query flag changes and cleared by setScrollByKind.
     */
    private var kind: String = ""
    private var scrollHelper = PagingScrollHelper()
    /**
     * Sent with every channel request. Because it starts at 1, an intent whose queryFlag is 1 or
     * missing does not trigger a load from setQueryFlag.
     */
    private var queryFlag = 1
    /**
     * City code of the last load that was actually started. While it is -1, accountResume never
     * reloads, so nothing happens before the first load.
     */
    private var loadCityCode: Long = -1

    /**
     * Runs on every onStart: it uses the toolbar as the immersion title bar, sets the navigation
     * bar colour and switches to dark status-bar text.
     */
    private fun onCreateImmersionBar() {
        immersionBar.titleBar(toolbar).navigationBarColor(R.color.colorPrimary)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarWithKitkatEnable(false).init()
    }

    private fun initTitleView() {
        ivBack.setOnClickListener {
            finish()
        }
        textSearch.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }
    }

    private fun initClick() {

        // Editing needs a logged-in user, because the result is saved to the user's account on the
        // server.
        textEdit.setOnClickListener {

            if (!LoginUtil.isLogin()) {
                showToast("该功能需要登录")
                toLoginActivity()
                return@setOnClickListener
            }

            isEditStatus = !isEditStatus

            setEditStatus(isEditStatus)
        }

        // Edit mode is left at once, before the save request answers. On success, saveMyChannel
        // refreshes the edit strip from the same list.
        textSave.setOnClickListener {

            setEditStatus(false)
            saveMyChannel()
        }

        textCancel.setOnClickListener {

            // 使用备份的副本，避免后续编辑修改备份
            myChannelList = myChannelListInitial?.let { ArrayList(it) }

            // Both adapters get the restored copy. If no backup exists yet, they receive null.
            myChannelAdapter.mDate = myChannelList
            myChannelAdapter.notifyDataSetChanged()

            myEditAdapter.setData(myChannelList)
            myEditAdapter.notifyDataSetChanged()

            setEditStatus(false)
        }
    }

    /**
     * True while the measured section heights are stale. setEditView and loadData set it, and
     * measureItemHeights clears it after remeasuring.
     */
    private var isGetHeight: Boolean = true
    private val itemHeightList = mutableListOf<Int>()
    /**
     * Maps a child index to the bottom of that child, measured from the top of the list. It is a
     * LinkedHashMap, so keys are visited in insertion order 0, 1, 2 and so on, which the scroll
     * listener depends on.
     */
    private val itemHeightMap: MutableMap<Int, Int> = LinkedHashMap()


    private fun initMestedScrollViewLinsener() {
        // Highlights the tab of the first section whose bottom is still below scrollY. With
        // heights 200, 300 and 400 the map is {0:200, 1:500, 2:900}; a scrollY of 350 selects tab
        // 1, and at 900 or more no tab changes.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->

            if (isGetHeight) {
                measureItemHeights()
            }

            for ((k, v) in itemHeightMap) {
                if (scrollY < v) {
                    println("k =   $k v= $v scrollY = $scrollY ")
                    setTabSelect(k)
                    break
                }
            }
        })
    }


    @SuppressLint("InflateParams")
    private fun initMyChannelEditView() {
        //创建不可竖向滚动的横向LayoutManager
        val mLayoutManagerHorizontal: LinearLayoutManager = object : LinearLayoutManager(this) {
            // Vertical scrolling is disabled here and on the view, so the outer NestedScrollView
            // scrolls this list together with the rest of the page.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mLayoutManagerHorizontal.orientation = LinearLayoutManager.HORIZONTAL

        recyclerViewMyEditApp.apply {
            isNestedScrollingEnabled = false
            layoutManager = mLayoutManagerHorizontal
        }
        //创建并设置Adapter
        myEditAdapter = MySimpleIconAdapter(myChannelList)

        recyclerViewMyEditApp.adapter = myEditAdapter
    }

    @SuppressLint("InflateParams")
    private fun initMyChannelView() {

        //创建不可竖向滚动的4列GridLayoutManager
        val mLayoutManagerHorizontal: GridLayoutManager =
            object : GridLayoutManager(this, 4) {
                // Four columns per row, with no vertical scrolling of its own, for the same reason
                // as the horizontal edit strip.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        recyclerViewMyApp.apply {
            isNestedScrollingEnabled = false
            layoutManager = mLayoutManagerHorizontal
        }
        //创建并设置Adapter
        myChannelAdapter = MySimpleIconDelAdapter(myChannelList)

        recyclerViewMyApp.adapter = myChannelAdapter

    }

    /**
     * Uses a vertical list. setAllServiceLayout(null) must run before initAdapter, because
     * initAdapter wraps allServiceAdapter, which would still be null at that point.
     */
    private fun initRecycleView() {
        //创建默认的线性LayoutManager
        val mLayoutManagerHorizontal = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        recyclerView.layoutManager = mLayoutManagerHorizontal

        setAllServiceLayout(null)
        initAdapter()
    }

    /**
     * 通过接口来获取数据
     */
    private fun loadDataNoToken() {
        // Request made when the user is not logged in. On success the data is cached before it is
        // applied. On failure the empty view is shown first, and showEmptyViewByData then returns
        // to content if channelData already holds earlier data.
        showLoading()
        isLoading = true
        NetWorkUtil.create().getChannelDataNoToken(queryFlag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                showContentView()
                isLoading = false

                saveCacheData(it.data)
                setChannelData(it.data)
                showEmptyViewByData()
            }, { error ->
                hideLoading()
                showErrorToast(error.code, error.message)
                isLoading = false
                showEmptyView(layoutContent, error.code)
                showEmptyViewByData(error.code)
            })
    }

    /**
     * Same flow as loadDataNoToken, but for a logged-in user; loadData chooses between the two by
     * login state.
     */
    private fun loadDataToken() {
        showLoading()
        isLoading = true
        NetWorkUtil.create().getChannelData(queryFlag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                showContentView()
                isLoading = false

                saveCacheData(it.data)
                setChannelData(it.data)
                showEmptyViewByData()
            }, { error ->
                hideLoading()
                showErrorToast(error.code, error.message)
                isLoading = false
                showEmptyView(layoutContent, error.code)
                showEmptyViewByData(error.code)
            })
    }

    /**
     * Posts {userInfo, appId} for selectChannel. If the reply has a non-empty publicInfo or
     * privateInfo object, the authorization screen opens. Otherwise a non-empty entryUrl opens the
     * web view, and in every other case the server message is shown as a centred toast.
     */
    private fun queryAppAuthorization() {
        showLoading()
        if (selectChannel == null) {
            return
        }
        try {
            // activeAuthUserInfo has to be JSON array text. If it is not, this constructor throws,
            // the outer catch ends the method, and no request is sent.
            val userInfoStr = JSONArray(selectChannel!!.activeAuthUserInfo)
            val appId = selectChannel?.id.toString()
            val params = JSONObject()
            params.put("userInfo", userInfoStr)
            params.put("appId", appId)

            LogUtils.d("activeAuth", "queryAppAuthorization-param:" + params.toString())

            // The parameters are sent as a UTF-8 JSON request body, not as form fields.
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
            NetWorkUtil.create().queryAppAuthorization(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe({
                    hideLoading()
                    try {
                        LogUtils.d("activeAuth", "---queryAppAuthorization1：" + it)
                        LogUtils.d("activeAuth", "---queryAppAuthorization1：" + Gson().toJson(it.data))

                        // A reply without either object reads it as null here, so the entry url
                        // or the server message is used instead.
                        val json2JsonObject = JSONObject(Gson().toJson(it.data)).optJSONObject("publicInfo")
                        val json3JsonObject = JSONObject(Gson().toJson(it.data)).optJSONObject("privateInfo")

                        // An object with no keys counts as absent. For example,
                        // {"publicInfo":{},"entryUrl":"u"} skips the authorization screen and
                        // opens "u".
                        if ((json2JsonObject != null && json2JsonObject.keys().hasNext())
                            || (json3JsonObject != null && json3JsonObject.keys().hasNext())) {
                            //返回值中有 publicInfo privateInfo 字段 跳转到信息授权页面
                            val needInfo = Gson().toJson(it.data)
                            toAuthorizationActivity(appId, params.toString(), needInfo)
                        } else {
                            if (JSONObject(Gson().toJson(it.data)).has("entryUrl")) {
                                val entryUrl = JSONObject(Gson().toJson(it.data)).getString("entryUrl")
                                LogUtils.d("activeAuth", "---entryUrl：" + entryUrl)

                                if (StringUtil.isEmpty(entryUrl)) {
                                    LogUtils.d("activeAuth", "---entryUrl empty1：" + it.msg)

                                    // The toast is attached to the activity that is currently in
                                    // front and centred on screen.
                                    val toast = Toast.makeText(AppManageHelper.currentActivity(), it.msg, Toast.LENGTH_SHORT)
                                    toast.setGravity(Gravity.CENTER, 0, 0)
                                    toast.show()
                                } else {
                                    toActiveAuthWebViewActivity(entryUrl)
                                }

                            } else {
                                LogUtils.d("activeAuth", "---entryUrl empty2：" + it.msg)

                                val toast = Toast.makeText(AppManageHelper.currentActivity(), it.msg, Toast.LENGTH_SHORT)
                                toast.setGravity(Gravity.CENTER, 0, 0)
                                toast.show()
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {
                    hideLoading()
                    LogUtils.d("activeAuth", "---queryAppAuthorization2：" + it.message)
                    showErrorToast(it.code, it.message)
                })
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Sends the ids of myChannelList as one comma-joined string. On success it resets the backup
     * to the saved list, refreshes the edit strip, refetches the cache in the background and posts
     * CHANNEL_SAVE_SUCCESS for other screens.
     */
    private fun saveMyChannel() {
        showLoading()

        val ids = getSaveMyChannelListStr()

        val json = HashMap<String, Any>()
        json["ids"] = ids

        NetWorkUtil.create().saveMyChannel(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                hideLoading()
                showToast(it.msg)

                // The backup is cleared and refilled in place, so a later cancel restores what was
                // just saved. If no backup list exists yet, both calls are skipped.
                myChannelListInitial?.clear()
                myChannelListInitial?.addAll(myChannelList!!)
                // 更新当前界面
                setEditLayout(myChannelList!!)

                setEditStatus(false)

                // Refetches with the token only to rewrite the cache. The screen itself is not
                // updated from this response.
                updateCacheData()

                EventBus.getDefault().post(MessageEvent(EventCode.Cont.CHANNEL_SAVE_SUCCESS, "保存我的应用成功", null))
            }, {
                showErrorToast(it.code, it.message)
                hideLoading()
            })
    }

    private fun setEditView() {

        // Toggling edit mode changes the layout, so the section heights are marked stale and are
        // remeasured on the next scroll or tab click.
        isGetHeight = true

        if (isEditStatus) {
            textCancel.visibility = View.VISIBLE
            edit_ll.visibility = View.VISIBLE
            textSave.visibility = View.VISIBLE
            textCenterTitle.visibility = View.VISIBLE
            ivBack.visibility = View.GONE
            textSearch.visibility = View.GONE
            layoutEdit.visibility = View.GONE
            layoutMyApp.visibility = View.VISIBLE
        } else {
            textCancel.visibility = View.GONE
            edit_ll.visibility = View.GONE
            textSave.visibility = View.GONE
            textCenterTitle.visibility = View.GONE
            ivBack.visibility = View.VISIBLE
            textSearch.visibility = View.VISIBLE
            layoutEdit.visibility = View.VISIBLE
            layoutMyApp.visibility = View.GONE
        }

        myEditAdapter.notifyDataSetChanged()

        // The edit flag goes to both adapters before they are notified, so each item is rebound in
        // the new mode.
        myChannelAdapter.isEditStatus = isEditStatus
        allServiceAdapter?.setEditStatus(isEditStatus)

        myChannelAdapter.notifyDataSetChanged()
        allServiceAdapter?.notifyDataSetChanged()
    }


    private fun showSafeSettingDialog() {
        val dialog = SafeSettingDialog.create()
            .setContent(R.layout.dialog_safe_setting)
            .setGravity(Gravity.CENTER)
            .setCancelable(false)
            .create()

        dialog.setOnViewClickListener(
            R.id.tv_dialog_safe_setting_cancel,
            object : BaseFragDialog.OnViewClickListener {
                override
                fun onViewClick(baseFragDialog: BaseFragDialog?, view: View?) {
                    dialog.dismiss()
                }
            }
        )
        dialog.setOnViewClickListener(
            R.id.tv_dialog_safe_setting_nohint,
            object : BaseFragDialog.OnViewClickListener {
                override
                fun onViewClick(baseFragDialog: BaseFragDialog?, view: View?) {
                    dialog.dismiss()
                }
            }
        )

        dialog.show(supportFragmentManager, "safe_setting")
    }


    /**
     * Asks the user to confirm a sensitive operation. Both buttons store the user's choice when
     * someone is logged in, then open selectChannel if it needs no certification or the user has
     * status 1.
     */
    private fun showSensitiveHintDialog() {

        val sensitiveHintDialog = SensitiveHintDialog.create()
                .setContent(R.layout.dialog_safe_setting)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create()

        // 记录当天已提示，之后继续跳转
        sensitiveHintDialog.setOnViewClickListener(
                R.id.tv_dialog_safe_setting_cancel,
                object : BaseFragDialog.OnViewClickListener {
                    override
                    fun onViewClick(baseFragDialog: BaseFragDialog?, view: View?) {

                        // The choice is only stored for a logged-in user, but the channel may
                        // still open without it.
                        if (LoginUtil.USER_INFO != null) {
                            val key = Constants.CACHE_SERVICE_SENSITIVE_HINT_TIME + LoginUtil.USER_INFO!!.id
                            // The day is stored as a yyyy-MM-dd string; verifyByFinger compares it
                            // with today's string in the same format.
                            val value = DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                            RxAnsyUtil.saveCacheData(key, value)
                        }
                        // Only a channel that needs certification waits for a certified user.
                        if (selectChannel != null) {
                            if (selectChannel!!.verifyFlag != 1 || LoginUtil.USER_INFO?.status == 1) {
                                onCLickChannel(selectChannel!!)
                            }
                        }
                        sensitiveHintDialog.dismiss()
                    }
                })
        // 记录不再提示，之后继续跳转
        sensitiveHintDialog.setOnViewClickListener(
                R.id.tv_dialog_safe_setting_nohint,
                object : BaseFragDialog.OnViewClickListener {
                    override
                    fun onViewClick(baseFragDialog: BaseFragDialog?, view: View?) {
                        if (LoginUtil.USER_INFO != null) {
                            RxAnsyUtil.saveCacheBooleanData(Constants.CACHE_SERVICE_SENSITIVE_NO_HINT + LoginUtil.USER_INFO!!.id, true)
                        }
                        if (selectChannel != null) {
                            if (selectChannel!!.verifyFlag != 1 || LoginUtil.USER_INFO?.status == 1) {
                                onCLickChannel(selectChannel!!)
                            }
                        }
                        sensitiveHintDialog.dismiss()
                    }
                })

        sensitiveHintDialog.show(supportFragmentManager, "sensitive_hint")
    }


    /**
     * Runs after repeated fingerprint failures. It falls back to the gesture check if one is
     * enabled; otherwise it calls verifyLogOut and opens login with finger_verify_error set.
     */
    private fun verifyByFingerOrGesture() {
        //关闭指纹的时候 将指纹的标记缓存置为false
        RxAnsyUtil.saveCacheBooleanData(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id, false)
        val gesture = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)

        if (gesture) {
            verifyByGesture()
        } else {
            LoginUtil.verifyLogOut()

            val intent = Intent()
            intent.putExtra("finger_verify_error", true)
            toLoginActivity(intent)
        }
    }


    /**
     * Errors are ignored, because this call only refreshes the cache after a save.
     */
    private fun updateCacheData() {
        NetWorkUtil.create().getChannelData(queryFlag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                saveCacheData(it.data)
            }, {
            })
    }

    /**
     * Shows the biometric prompt for selectChannel. Success opens the channel. Each third failure
     * in a row resets the count and calls verifyByFingerOrGesture, so fail, fail, fail gives a
     * count of 3 and falls back. An error resets the count, while cancel and use-password do
     * nothing.
     */
    private fun toNextVerifyGesture() {

        fingerVerifyCount = 0
        biometricManager.authenticate(object : BiometricPromptManager.OnBiometricIdentifyCallback {
            override fun onUsePassword() {

            }

            override fun onSucceeded() {
                fingerVerifyCount = 0

                if (selectChannel != null) {
                    onCLickChannel(selectChannel!!)
                }
            }

            override fun onFailed() {
                fingerVerifyCount++

                if (fingerVerifyCount >= 3) {
                    fingerVerifyCount = 0
                    verifyByFingerOrGesture()
                }
            }

            override fun onError(code: Int, reason: String?) {
                fingerVerifyCount = 0
            }

            override fun onCancel() {

            }
        })

    }

    //验证顺序指纹 手势 通知
    private fun verifyByFinger() {
        //是否开启了指纹验证
        val toogleByFinger = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id, false)
        //是否开启了手势验证
        val toogleByGesture = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)

        //是否已保存关于敏感操作的悬浮框无需提示的缓存值
        val isNoHintOfSensitive = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_SERVICE_SENSITIVE_NO_HINT + LoginUtil.USER_INFO?.id, false)

        // A guard for the lateinit manager; onInitView normally creates it already.
        if (toogleByFinger && !this::biometricManager.isInitialized) {
            biometricManager = BiometricPromptManager.from(this)
        }
        // If fingerprint is switched on but the device cannot show the prompt, the checks fall
        // through to gesture and the sensitive-operation hint below.
        if (toogleByFinger && biometricManager.isBiometricPromptEnable) {
            //开启指纹验证
            toNextVerifyGesture()
            return
        }

        if (toogleByGesture) {
            //验证手势
            verifyByGesture()
        } else if (!isNoHintOfSensitive) {
            //获取缓存的关于敏感操作的弹框提示时间
            val spXML = SharedPreXML(BaseApplication.instance)
            // An empty default means the dialog has never been confirmed. A stored day that equals
            // today's yyyy-MM-dd string opens the channel directly; any other value shows the
            // dialog.
            val sensitiveHintTime = spXML.getString(Constants.CACHE_SERVICE_SENSITIVE_HINT_TIME + LoginUtil.USER_INFO?.id, "")
            val currTime = DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")

            //是否缓存有敏感操作的弹框提示时间，且同为当前时间
            if (!StringUtil.isEmpty(sensitiveHintTime) && sensitiveHintTime == currTime) {
                selectChannel?.let { onCLickChannel(it) }
            } else {
                showSensitiveHintDialog()
            }
        } else {
            //直接进入
            selectChannel?.let { onCLickChannel(it) }
        }
    }

    private fun verifyByGesture() {
        startActivityForResult(VERIFY_GESTURE_CHANNEL_CODE, GestureVerifyActivity::class.java)
    }


    /**
     * A user who is not logged in goes to login for a result, and onActivityResult calls this
     * method again on RESULT_OK. A logged-in user's info is fetched fresh: status 1 continues to
     * the sensitive check or opens the channel, and any other status starts certification. Request
     * errors are ignored.
     */
    private fun verifyUser() {
        if (!LoginUtil.isLogin(this)) {
            val intent = Intent().putExtra("channel_action", true)
            toLoginActivityForResult(CHANNEL_ACTION_REQUEST_CODE, intent)

            return
        }

        NetWorkUtil.create().getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                val userInfo = it.data
                if (userInfo != null && userInfo.status == 1) {
                    // selectChannel has to be set before this method runs; the event handler and
                    // onActivityResult make sure of that.
                    if (selectChannel!!.sensitiveFlag == 1) {
                        verifyByFinger()
                    } else {
                        onCLickChannel(selectChannel!!)
                    }
                } else {
                    //未认证 跳转认证
                    startActivity(CertificationFirstActivity::class.java)
                }
            }, {
            })
    }

    /**
     * Leaves out the type -1 "more services" entry and joins the remaining ids with commas. For
     * example, ids 5 and 9 plus that entry give "5,9". A list holding only that entry, or a null
     * or empty list, gives "".
     */
    private fun getSaveMyChannelListStr(): String {
        val stringBuffer = StringBuffer()

        if (myChannelList != null && myChannelList!!.isNotEmpty()) {
            val saveMyChannelList = mutableListOf<Channel>()
            for (i in myChannelList!!) {
                if (i.type != -1) {
                    saveMyChannelList.add(i)
                }
            }

            for (i in saveMyChannelList) {
                stringBuffer.append(i.id).append(",")
            }
            if (stringBuffer.isNotEmpty()) {
                stringBuffer.deleteCharAt(stringBuffer.length - 1)
            } else {
                return ""
            }
            return stringBuffer.toString()
        } else {
            return ""
        }
    }

    /**
     * Reads the recently used channels that saveLastUseChannel stored as a JSON array, and hides
     * the section when none are stored.
     */
    private fun getSpLastUseChannelList() {
        RxAnsyUtil.getCacheData(Constants.Cont.LAST_USE_CHANNLE, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val lastUseChannel = obj as String
                if (StringUtil.isEmpty(lastUseChannel)) {
                    setNearestLayout(null)
                } else {
                    val lastUseChannelArray = Gson().fromJson(lastUseChannel, Array<Channel>::class.java)
                    val lastUseChannelList = lastUseChannelArray.toMutableList()
                    setNearestLayout(lastUseChannelList)
                }

            }
        })
    }

    /**
     * An empty cache leaves the screen unchanged, and the network load from onResume fills it
     * later.
     */
    private fun getCacheData() {
        RxAnsyUtil.getCacheData(getCacheName(), object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val cacheStr = obj as String
                if (StringUtil.isEmpty(cacheStr)) {
                    return
                }
                val cacheData = Gson().fromJson(cacheStr, ChannelData::class.java)
                setChannelData(cacheData)
            }
        })
    }

    /**
     * Heights are measured first if they are stale, because scrollToPosition reads itemHeightMap.
     */
    private fun onTabClick(index: Int) {
        println("onTabClick $index")
        tempIndex = index
        if (isGetHeight) {
            measureItemHeights()
        }
        scrollToPosition(index)
    }

    /**
     * itemHeightMap[k] holds the cumulative height of RecyclerView children 0..k; child k is tab
     * k's section. Scrolling to the entry for index - 1 therefore lands on the top of child
     * "index". For example, with heights 200, 300 and 400 the map is {0:200, 1:500, 2:900}, and
     * index 2 scrolls to 500. Index 0 has no key -1 and scrolls to 0.
     */
    private fun scrollToPosition(index: Int) {

        val scrollHeight = itemHeightMap[index - 1] ?: 0

        nestedScrollView.scrollTo(0, scrollHeight)
    }

    private fun setTabSelect(position: Int) {
        tempIndex = position
        // Positions without a tab, such as the footer row's index, are ignored here, though
        // tempIndex still takes the value. A tab that is already selected is not selected again.
        if (position >= 0 && tabLayoutChannel.tabCount > position) {
            if (!tabLayoutChannel.getTabAt(position)!!.isSelected) {
                tabLayoutChannel.getTabAt(position)!!.select()
            }
        }
    }

    // 计算每个项的高度
    private fun measureItemHeights() {

        LogUtils.d("得到每项高度")

        var totalHeight = 0

        // childCount counts only the children currently laid out in the RecyclerView, so the map
        // covers just those rows, the footer included.
        val childCount = recyclerView.childCount
        println("childCount  $childCount ")

        if (itemHeightList.isNotEmpty()) {
            itemHeightList.clear()
        }
        if (itemHeightMap.isNotEmpty()) {
            itemHeightMap.clear()
        }

        // Each key holds the running total of heights up to and including that child; the per-row
        // heights are also kept in itemHeightList.
        for (i in 0 until childCount) {
            try {
                val childAt = recyclerView.getChildAt(i)
                val height = childAt.height
                println("height  $height ")

                itemHeightList.add(height)
                totalHeight += height
                itemHeightMap[i] = totalHeight

            } catch (e: Exception) {
            }
        }
        // Heights stay valid until setEditView or loadData marks them stale again.
        isGetHeight = false
    }


    /**
     * Footer view added by initAdapter. It becomes the last child of recyclerView and therefore
     * the last key in itemHeightMap.
     */
    @SuppressLint("InflateParams")
    private fun getLastView(): View {
        return LayoutInflater.from(this).inflate(R.layout.layout_home_bottom, null)
    }

    /**
     * Reloads when the selected city has changed since the last load started, for example after
     * the user picked another city on a different screen.
     */
    private fun accountResume() {
        if (loadCityCode > 0 && loadCityCode != Constants.CURR_SELECT_CITY_CODE) {
            loadData()
        }
    }

    /**
     * The city code is recorded after the isLoading check, so a request skipped here does not
     * count as loaded for that city, and accountResume loads it later. isLoading only prevents a
     * second concurrent request.
     */
    private fun loadData() {
        // Heights are marked stale even when the request is skipped, because new data or a new
        // city will change the rows.
        isGetHeight = true
        if (isLoading) {
            return
        }
        loadCityCode = Constants.CURR_SELECT_CITY_CODE

        if (!LoginUtil.isLogin()) {
            loadDataNoToken()
        } else {
            loadDataToken()
        }
    }

    /**
     * 缓存名和当前登录状态、选中城市对象 相关，并组合而成
     */
    private fun getCacheName(): String {
        return Constants.Cont.CACHE_CHANNEL + (if (LoginUtil.isLogin()) "NoToken" else "Token") + Constants.CURR_SELECT_CITY
    }


    /**
     * With the default queryFlag of 1, setQueryFlag only scrolls to kind, and onResume's first
     * load fetches the data. Any other flag starts the load here, and that load's isLoading then
     * makes onResume's call return early.
     */
    private fun getIntentData() {
        if (intent != null) {
            setQueryFlag(intent.getIntExtra("queryFlag", 1), intent.getStringExtra("kind"))
        }
    }

    private fun initAdapter() {

        // allServiceAdapter has to exist already; initRecycleView creates it first.
        adapter = RecyclerAdapterWithHF(allServiceAdapter)

        adapter!!.addFooter(getLastView())

        // The edit, save and cancel buttons get their listeners here, once the list is ready.
        initClick()

        recyclerView.adapter = adapter
    }

    /**
     * Runs on the main thread. The message code selects the action, and each branch casts msg.data
     * to the type that code carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(msg: MessageEvent<*>) {
        when (msg.code) {
            EventCode.Cont.CHANNEL_EDIT_ADD -> {
                addToMyAppList(msg.data as Channel)
            }
            EventCode.Cont.CHANNEL_EDIT_REMOVE -> {
                removeOnMyAppList(msg.data as Channel)
            }
            EventCode.LOGIN_STATUS_CHANGE -> {
                // The screen reloads on the next onResume instead of at once.
                isFirst = true
            }
            EventCode.Cont.MORE_CHANNEL_ACTION -> {
                val channel = msg.data as Channel

                // The tap is recorded as recently used before any check runs, even if a check
                // later stops it.
                saveLastUseChannel(channel)
                //判断跳转
                if (channel.type == -1) {
                    // The type -1 "more services" entry opens a new instance of this screen.
                    startActivity(ChannelMoreActivity::class.java)
                } else {
                    uMEventServiceClick(channel.appName)

                    //判断是否异常
                    //abnormalContent 异常内容
                    //abnormalUrl  详情链接 （有则展示 无则不展示）
                    val abnormalConetnt = channel.abnormalContent
                    val abnormalUrl = channel.abnormalUrl

                    // An abnormal service only shows the dialog and is not opened.
                    if (!StringUtil.isEmpty(abnormalConetnt)) {
                        showChannelAbnormalDialog(abnormalConetnt, abnormalUrl)
                    } else {
                        //verifyFlag  需要认证
                        //sensitiveFlag 触发敏感操作
                        //直接跳转 或者 认证后 才可跳转

                        if (LoginUtil.isLogin()) {
                            // Both states are global and are set before the checks below, so
                            // certification and active-authorization results can be routed back to
                            // this screen's events.
                            CertificationState.action = CertificationAction.CERTIFICATION_NORMAL
                        } else {
                            CertificationState.action = CertificationAction.CERTIFICATION_MORE_CHANNEL_ACTION
                        }

                        ActiveAuthState.action = ActiveAuthAction.ACTIVE_AUTH_MORE_CHANNEL_ACTION

                        selectChannel = channel
                        // Certification comes first: verifyUser itself goes on to the sensitive
                        // check once the user has status 1. A sensitive channel that needs no
                        // certification goes straight to the verifyByFinger chain.
                        if (channel.verifyFlag == 1) {
                            verifyUser()
                        } else if (channel.sensitiveFlag == 1) {
                            verifyByFinger()
                        } else {
                            onCLickChannel(channel)
                        }
                    }
                }
            }
            EventCode.CERTIFICATION_MORE_CHANNEL_ACTION_SUCCESS -> {
                val toogleByFinger = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id, false)
                val toogleByGesture = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)
                //既没有开启指纹也没有开启手势
                val noVerify = !toogleByFinger && !toogleByGesture
                // After certification only a sensitive channel continues. With no fingerprint or
                // gesture enabled and the hint still due today, the dialog is shown; in every
                // other case verifyUser checks the user again.
                if (selectChannel != null && selectChannel!!.sensitiveFlag == 1) {
                    if (noVerify) {
                        val isNoHintOfSensitive = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_SERVICE_SENSITIVE_NO_HINT + LoginUtil.USER_INFO?.id, false)
                        if (!isNoHintOfSensitive) {
                            val sensitiveHintTime = SharedPreXML(BaseApplication.instance).getString(Constants.CACHE_SERVICE_SENSITIVE_HINT_TIME + LoginUtil.USER_INFO?.id, "")
                            val currTime = DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                            if (!StringUtil.isEmpty(sensitiveHintTime) && sensitiveHintTime == currTime) {
                                verifyUser()
                            } else {
                                showSensitiveHintDialog()
                            }
                        } else {
                            verifyUser()
                        }
                    } else {
                        verifyUser()
                    }
                }
            }
            EventCode.CERTIFICATION_MORE_CHANNEL_ACTION_FAIL -> {
                val toogleByFinger = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO?.id, false)
                val toogleByGesture = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)
                val noVerify = !toogleByFinger && !toogleByGesture
                // A failed certification can still show the sensitive hint dialog. Its buttons
                // then open the channel only if certification is not needed or the user has status
                // 1.
                if (selectChannel != null && selectChannel!!.sensitiveFlag == 1 && noVerify) {
                    val isNoHintOfSensitive = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_SERVICE_SENSITIVE_NO_HINT + LoginUtil.USER_INFO?.id, false)
                    if (!isNoHintOfSensitive) {
                        val sensitiveHintTime = SharedPreXML(BaseApplication.instance).getString(Constants.CACHE_SERVICE_SENSITIVE_HINT_TIME + LoginUtil.USER_INFO?.id, "")
                        val currTime = DateUtil.parseDateToStr(Date(), "yyyy-MM-dd")
                        if (StringUtil.isEmpty(sensitiveHintTime) || sensitiveHintTime != currTime) {
                            showSensitiveHintDialog()
                        }
                    }
                }
            }
            EventCode.ACTIVE_AUTH_MORE_SUCCESS -> {
                // msg.data is the entry url; the web view takes its remaining details from
                // selectChannel.
                toActiveAuthWebViewActivity(msg.data as String)
            }
            EventCode.ACTIVE_AUTH_MORE_FAIL -> {
                showToast(msg.data as String)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful login re-runs verifyUser, and a successful gesture check opens the channel.
        // Any other non-OK result does nothing unless the gesture screen reports too many
        // attempts.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHANNEL_ACTION_REQUEST_CODE) {
                if (selectChannel != null) {
                    verifyUser()
                }
            } else if (requestCode == VERIFY_GESTURE_CHANNEL_CODE) {
                selectChannel?.let { onCLickChannel(it) }
            }
        } else if (requestCode == VERIFY_GESTURE_CHANNEL_CODE) {

            if (data != null) {
                val verifyCountMore = data.getBooleanExtra("verifyCountMore", false)

                if (verifyCountMore) {
                    //手势验证次数过多 关闭手势并清除手势密码
                    RxAnsyUtil.saveCacheBooleanData(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO?.id, false)
                    // Together with the flag above, this empties the stored gesture password for
                    // the user before they are sent to log in again.
                    RxAnsyUtil.saveCacheData(Constants.CACHE_GESTURE_PWD + LoginUtil.USER_INFO?.id, "")

                    LoginUtil.verifyLogOut()

                    val intent = Intent()
                    intent.putExtra("gesture_verify_error", true)
                    toLoginActivity(intent)
                }
            }
        }
    }


    override fun onDestroy() {
        // Registration happens in onInitView, so the check avoids unregistering when that never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // isFirst is true after onInitView and after a login change. Later resumes reload only
        // when accountResume sees a new city.
        if (isFirst) {
            loadData()
            isFirst = false
        }
        accountResume()
    }

    override fun onStart() {
        super.onStart()
        onCreateImmersionBar()
        // The back and search listeners are set again on every start; each call replaces the
        // earlier listener.
        initTitleView()
    }

    override fun setLayoutId(): Int = R.layout.activity_channel

    override fun enabledImmersionBar(): Boolean = true

    override fun onInitView() {
        isInit = true
        isFirst = true
        // The biometric manager, the adapters and the EventBus registration are all ready before
        // getIntentData and getCacheData, either of which can apply data or trigger a load.
        biometricManager = BiometricPromptManager.from(this)
        initRecycleView()

        initMyChannelEditView()

        initMyChannelView()

        initRefreshLayout(refreshLayoutChannel)

        EventBus.getDefault().register(this)

        initMestedScrollViewLinsener()

        getIntentData()

        getCacheData()
    }

    override fun onRefresh() {
        super.onRefresh()
        // If a request is already running, loadData returns without starting another.
        loadData()
    }

    /**
     * Single place that changes edit mode, so the flag and the visible views never disagree.
     */
    private fun setEditStatus(status: Boolean) {
        isEditStatus = status
        setEditView()
    }

    private fun setNearestLayout(lastUseChannels: List<Channel>?) {
        if (lastUseChannels == null || lastUseChannels.isEmpty()) {

            channelLastView.findViewById<LinearLayout>(R.id.layoutNearest).visibility = View.GONE
            channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).visibility = View.GONE
            channelLastView.findViewById<TextView>(R.id.textNearest).visibility = View.GONE
            channelLastView.findViewById<View>(R.id.lineChannelLast).visibility = View.GONE

        } else {
            val layoutParams: LinearLayout.LayoutParams

            // Four or fewer channels fit one row at the y170 height; more use two rows at y340.
            if (lastUseChannels.size <= 4) {
                nearestLayoutHeight = resources.getDimension(R.dimen.y170)
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimension(R.dimen.y170).toInt())
            } else {
                nearestLayoutHeight = resources.getDimension(R.dimen.y340)
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimension(R.dimen.y340).toInt())
            }

            channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).layoutParams = layoutParams

            channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).visibility = View.VISIBLE
            channelLastView.findViewById<View>(R.id.lineChannelLast).visibility = View.VISIBLE
            channelLastView.findViewById<TextView>(R.id.textNearest).visibility = View.VISIBLE
            channelLastView.visibility = View.VISIBLE

            channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).adapter = ChannelBaseAdapter(lastUseChannels)

            val pageEach: Int = if (lastUseChannels.size <= 4) {
                1
            } else {
                2
            }

            // Each page holds pageEach rows of four columns. For example, 5 channels give one
            // two-row page, and 10 give two pages of up to 8.
            val mPagerGridLayoutManager = PagerGridLayoutManager(pageEach, 4, 1)

            channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).layoutManager = mPagerGridLayoutManager

            // Paging and the two-dot indicator are only set up when more than 8 channels exist,
            // which is one full two-row page.
            if (lastUseChannels.size > 8) {
                channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).visibility = View.VISIBLE
                scrollHelper.setUpRecycleView(channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest))
                channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).removeAllViews()
                channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).setPageCount(2)
                mPagerGridLayoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
                    override fun onPageSelect(pageIndex: Int) {
                        channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).onPageSelected(pageIndex)
                    }

                    override fun onPageSizeChanged(pageIndex: Int) {}
                })

            } else {
                channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).visibility = View.GONE
            }

            (channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).adapter as ChannelBaseAdapter).notifyDataSetChanged()


            // The section stays hidden while editing, even when recent channels exist.
            if (isEditStatus) {
                channelLastView.findViewById<LinearLayout>(R.id.layoutNearest).visibility = View.GONE
            } else {
                channelLastView.findViewById<LinearLayout>(R.id.layoutNearest).visibility = View.VISIBLE
            }
        }
    }

    private fun uMEventServiceClick(serviceName: String) {
        val map: MutableMap<String, Any> = HashMap()
        // The same map, with the service name prefixed, is sent under both analytics event ids.
        map["service_name"] = "更多服务-$serviceName"
        MobclickAgent.onEventObject(this, YMEventUtil.Cont.EVENT_ID_MORE_PAGE_SERVICE_CLICK, map)
        MobclickAgent.onEventObject(this, YMEventUtil.Cont.EVENT_ID_SERVICE_CLICK, map)
    }

    private fun setAllServiceLayout(channelGouldList: List<ChannelGould>?) {
        // The adapter is created once; later calls reuse it, and setData replaces its list.
        if (allServiceAdapter == null) {
            allServiceAdapter = ChannelAdapter(channelGouldList)
        }
        allServiceAdapter?.setEditStatus(isEditStatus)
        allServiceAdapter?.setData(channelGouldList)

        // A null or empty list is still handed to the adapter, but it is not notified and the
        // list's visibility is left as it is.
        if (channelGouldList != null && channelGouldList.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            allServiceAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Appends the type -1 "more services" entry when the list lacks one, or uses it alone for a
     * null or empty list. The result replaces myChannelList, is copied into the backup, and goes
     * to the edit grid.
     */
    private fun setMyAppLayout(myAppList: List<Channel>?) {
        val list = ArrayList<Channel>()
        //添加 更多服务
        if (myAppList != null && myAppList.isNotEmpty()) {
            list.addAll(myAppList)
            if (list.firstOrNull { it.type == -1 } == null) {
                list.add(Channel(type = -1, appName = "更多服务"))
            }
        } else {
            list.add(Channel(type = -1, appName = "更多服务"))
        }

        myChannelList = list

        //备份 myChannelList
        if (myChannelListInitial == null) {
            myChannelListInitial = ArrayList()
        }
        myChannelListInitial?.clear()
        myChannelListInitial?.addAll(myChannelList!!)

        myChannelAdapter.mDate = myChannelList
        myChannelAdapter.notifyDataSetChanged()
    }

    /**
     * Data without rows keeps whatever is already shown. The steps run in order, and
     * setMyAppLayout must run before setEditView refreshes the adapters. Any exception stops the
     * remaining steps, and loading is hidden either way.
     */
    private fun setChannelData(channelData: ChannelData?) {
        if (channelData?.rows == null) {
            hideLoading()
            return
        }
        this.channelData = channelData
        showContentView()
        try {
            val rows = channelData.rows
            //1、设置全部服务
            setAllServiceLayout(rows!!.appListKindOrDeptQueryList)

            //2、设置我的应用
            setMyAppLayout(rows!!.myAppList)

            //3、设置编辑按钮下的应用
            setEditLayout(rows!!.myAppList)

            //4、设置TabLayout
            setTabLayout(rows!!.useKindOrDeptList)

            //切换显示
            setEditView()
        } catch (e: Exception) {

        } finally {
            hideLoading()
        }
    }

    /**
     * Builds its own copy of the list, so the strip never shares a list with myChannelList. If the
     * list already holds the type -1 entry, no second one is added.
     */
    private fun setEditLayout(editChannels: List<Channel>?) {
        LogUtils.w("edit-layout:", editChannels == null)

        editChannels?.forEach {

            LogUtils.w("edit-layout:", it.appName)
        }

        //添加 更多服务
        val channels = ArrayList<Channel>()
        if (editChannels != null && editChannels.isNotEmpty()) {
            channels.addAll(editChannels)
            if (channels.firstOrNull { it.type == -1 } == null) {
                channels.add(Channel(type = -1, appName = "更多服务"))
            }
        } else {
            channels.add(Channel(type = -1, appName = "更多服务"))
        }
        myEditAdapter.setData(channels)
        myEditAdapter.notifyDataSetChanged()

    }

    /**
     * Builds the custom Button for one tab. The button becomes the tab's customView, which the tab
     * listeners cast back to Button. The initially selected tab is coloured through tempIndex, and
     * the listeners handle colours after that.
     */
    private fun bindRemoveButton(cate: ChannelCate, index: Int): Button {
        val v = LayoutInflater.from(this).inflate(R.layout.layout_tab_custome_btn, null)
        v.findViewById<Button>(R.id.btn).text = cate.title

        // The button is tagged with cate.id, while setTabLayout tags the tab itself with
        // cate.code, and setScrollByKind searches by that code.
        v.findViewById<Button>(R.id.btn).tag = cate.id
        v.findViewById<Button>(R.id.btn).gravity = Gravity.CENTER

        v.findViewById<Button>(R.id.btn).setBackgroundColor(resources.getColor(R.color.color_FFFFFFFF))

        if (index == tempIndex) {
            v.findViewById<Button>(R.id.btn).setTextColor(resources.getColor(R.color.color_3a5cff))
        } else {
            v.findViewById<Button>(R.id.btn).setTextColor(resources.getColor(R.color.color_666666))
        }
        val tp: TextPaint = v.findViewById<Button>(R.id.btn).paint
        tp.isFakeBoldText = true

        return v.findViewById<Button>(R.id.btn)
    }

    /**
     * Opens the native screen for a type 2 channel. Each branch matches on appEngName or appName,
     * and the first also on appKind. Most branches send a logged-out user to login, and the
     * channel is recorded as recently used only when its screen actually opens. A channel with no
     * match shows the "not built" message.
     */
    private fun toFunctionActivity(channel: Channel?) {

        // A channel with all three identifiers empty is ignored silently.
        if (channel == null || (StringUtil.isEmpty(channel.appEngName)
                    && StringUtil.isEmpty(channel.appKind) && StringUtil.isEmpty(channel.appName))) {
            return
        }

        if (channel.appKind == "czfw" || channel.appEngName == "czfw") {
            if (LoginUtil.isLogin()) {
                startActivity(CarOwnerServiceActivity::class.java)
                saveLastUseChannel(channel)
            } else {
                toLoginActivity()
            }
        } else if (channel.appEngName == "gjb" || channel.appName == "桂建宝") {
            if (LoginUtil.isLogin()) {
                // This branch also needs regSource 1 from the stored user info; a logged-in user
                // without it gets a toast.
                if (LoginUtil.getUserInfo()!!.regSource == 1) {
                    toKRouter("krouter/gjt/GjtActivity")
                    saveLastUseChannel(channel)
                    return
                }
            }
            if (!LoginUtil.isLogin()) {
                toLoginActivity()
            } else {
                showToast("您不是桂建通用户，请使用桂建通账户登录")
            }
        } else if (channel.appEngName == "szzz" || channel.appName == "数字证照") {
            // This branch is the only one that opens without a login check.
            startActivity(CertActivity::class.java)
            saveLastUseChannel(channel)
        } else if (channel.appEngName == "llx" || channel.appName == "流连侠") {
            if (LoginUtil.isLogin()) {
                val userInfo = LoginUtil.getUserInfo(this)
                // The user's openid is appended directly to the channel url by toWebViewActivity.
                toWebViewActivity(channel, userInfo?.openid)
            } else {
                toLoginActivity()
            }
        } else if (channel.appEngName == "shjf" || channel.appName == "生活缴费") {
            if (LoginUtil.isLogin()) {
                startActivity(LivingPaymentActivity::class.java)
                saveLastUseChannel(channel)
            } else {
                toLoginActivity()
            }
        } else if (channel.appEngName == "yqjb" || channel.appName == "疫情举报") {
            if (LoginUtil.isLogin()) {
                startActivity(EpidemicReportActivity::class.java)
                saveLastUseChannel(channel)
            } else {
                toLoginActivity()
            }
        } else if (channel.appEngName == "glszlsgs" || channel.appName == "桂林市自来水公司") {
            if (LoginUtil.isLogin()) {
                startActivity(TapWaterCompanyActivity::class.java)
                saveLastUseChannel(channel)
            } else {
                toLoginActivity()
            }
        } else {
            val function_no_create = getString(R.string.function_no_create)
            showToast(function_no_create)
        }
    }

    private fun toActiveAuthWebViewActivity(url: String) {
        // Nothing opens without a selected channel or with an empty url.
        if (selectChannel != null && url.isNotEmpty()) {
            val intent = Intent()
            intent.putExtra("url", url)
            intent.putExtra("id", selectChannel?.id)
            intent.putExtra("appDesc", selectChannel?.appDesc)
            intent.putExtra("iconUrl", selectChannel?.iconUrl)
            intent.putExtra("title", selectChannel?.appName)
            intent.putExtra("provide", selectChannel?.provide)
            intent.putExtra("noTitle", selectChannel?.titleDisplay == 0)
            intent.putExtra("appType", selectChannel?.appType)
            startActivity(DsBridgeWebViewActivity::class.java, intent)
        }
    }

    private fun toAuthorizationActivity(appId: String,authorizedVO: String, needInfo: String) {

        if (selectChannel == null) {
            return
        }
        val intent = Intent()
        intent.putExtra("appId", appId)
        intent.putExtra("needInfo", needInfo)
        intent.putExtra("serviceName", selectChannel?.appName)
        intent.putExtra("provide", selectChannel?.provide)
        // authorizedVO is the request JSON that queryAppAuthorization built, passed on together
        // with the server's reply as needInfo.
        intent.putExtra("authorizedVO", authorizedVO)
        startActivity(AuthorizationActivity::class.java, intent)
    }

    /**
     * Without an error code, the no-data empty view is shown, and only when nothing has ever been
     * loaded.
     */
    private fun showEmptyViewByData(code: Int = Constants.NET_NO_DATA) {
        if (channelData == null) {
            showEmptyView(layoutContent, code)
        } else {
            showContentView()
        }
    }

    private fun showChannelAbnormalDialog(abnormalConetnt: String, abnormalUrl: String?) {
        // An empty detail url selects the layout without the detail entry.
        val layoutId = if (StringUtil.isEmpty(abnormalUrl)) {
            R.layout.dialog_service_abnormal_nodetail
        } else {
            R.layout.dialog_service_abnormal
        }

        val c = ServiceAbnormalDialog.create()
            .setContent(layoutId)
            .setGravity(Gravity.CENTER)
            .setCancelable(false)
            .create()
        c.setText2(R.id.tv_dialog_abnormal_content, abnormalConetnt)

        c.setOnViewClickListener(
            R.id.dialog_abnormal_detail_ll,
            object : BaseFragDialog.OnViewClickListener {
                override
                fun onViewClick(baseFragDialog: BaseFragDialog?, view: View?) {

                    val intent = Intent()
                    intent.putExtra("title", "异常提醒")
                    intent.putExtra("url", abnormalUrl)
                    intent.putExtra("showShare", false)

                    this@ChannelMoreActivity.startActivity(DsBridgeWebViewActivity::class.java, intent)
                    c.dismiss()
                }
            }
        )

        c.show(supportFragmentManager, "service_abnormal")
    }

    /**
     * content is appended to channel.url with no separator. A blank url, even after appending,
     * shows the "not built" message instead of opening.
     */
    private fun toWebViewActivity(channel: Channel, content: String? = "") {
        var url = channel.url

        if (!StringUtil.isEmpty(content)) {
            url = channel.url + content
        }

        if (!StringUtil.isEmpty(url)) {

            val intent = Intent()
            intent.putExtra("url", url)
            intent.putExtra("id", channel.id)
            intent.putExtra("appDesc", channel.appDesc)
            intent.putExtra("iconUrl", channel.iconUrl)
            intent.putExtra("title", channel.appName)
            intent.putExtra("provide", channel.provide)
            intent.putExtra("noTitle", if (channel.titleDisplay == 0) true else false)
            intent.putExtra("appType", channel.appType)
            intent.putExtra("sensitiveFlag", channel.sensitiveFlag)
            startActivity(DsBridgeWebViewActivity::class.java, intent)

            saveLastUseChannel(channel)

        } else {
            val function_no_create = getString(R.string.function_no_create)
            showToast(function_no_create)
        }
    }

    private fun saveCacheData(channelData: ChannelData?) {

        // Gson writes null channel data as the text "null". getCacheData later parses that back to
        // null, and setChannelData then does nothing.
        RxAnsyUtil.saveCacheData(getCacheName(), Gson().toJson(channelData).toString())
    }

    /**
     * 从我的应用 移除 应用
     */
    private fun removeOnMyAppList(channel: Channel) {
        // Removes the first element equal to channel, as Channel.equals decides.
        if (myChannelList != null && myChannelList!!.isNotEmpty()) {
            myChannelList!!.remove(channel)
            myChannelAdapter.mDate = myChannelList
            myChannelAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Adds a channel to the end of my apps, keeping the "more services" entry last. Eight entries,
     * that entry included, means 7 real apps, so the add is refused. For example, [A, B, more]
     * plus C gives [A, B, C, more]. A duplicate id only shows a toast, and an empty list takes the
     * channel directly.
     */
    private fun addToMyAppList(channel: Channel) {
        if (myChannelList == null) {
            myChannelList = mutableListOf()
        }
        if (myChannelList!!.size >= 8) {
            showToast("我的应用最多7个，请删除后重试")
            return
        }
        if (myChannelList!!.isEmpty()) {
            myChannelList!!.add(channel)
        } else {
            val iterator = myChannelList!!.iterator()
            var hasThis = false
            while (iterator.hasNext()) {
                val data = iterator.next()
                if (data.id == channel.id) {
                    hasThis = true
                    showToast("该服务已经添加")
                }
            }
            if (!hasThis) {
                myChannelList!!.add(myChannelList!!.size - 1, channel)
            }
        }
        myChannelAdapter.mDate = myChannelList
        myChannelAdapter.notifyDataSetChanged()
    }

    private fun onCLickChannel(channel: Channel) {
        // -1 is the "more services" entry, 2 a native screen and 3 a service not yet available;
        // every other type opens as a web page, after active authorization if it needs it.
        when (channel.type) {
            -1 -> startActivity(ChannelMoreActivity::class.java)
            2 -> {
                toFunctionActivity(channel)
            }
            3 -> {
                val function_no_create = getString(R.string.function_no_create)
                showToast(function_no_create)
            }
            else -> {

                if(channel.activeAuthFlag ==1){
                    // A selectChannel that is already set is kept, and queryAppAuthorization reads
                    // selectChannel rather than this parameter.
                    if(selectChannel ==null){
                        selectChannel = channel
                    }
                    queryAppAuthorization()
                }else{
                    toWebViewActivity(channel)
                }
            }
        }
    }


    private fun saveLastUseChannel(b: Channel) {

        // Runs on an io thread. It moves the channel to the front of the stored list, and a new id
        // is added at the front.
        Observable.create(ObservableOnSubscribe<String> {
            //子线程，更新最近使用的服务缓存

            val lastUseChannelJson = SharedPreXML(this).getString(Constants.Cont.LAST_USE_CHANNLE, "")
            val lastUseChannelList: MutableList<Channel>
            if (StringUtil.isEmpty(lastUseChannelJson)) {
                lastUseChannelList = mutableListOf()
                lastUseChannelList.add(b)
            } else {
                val lastUseChannelArray = Gson().fromJson(lastUseChannelJson, Array<Channel>::class.java)
                lastUseChannelList = lastUseChannelArray.toMutableList()
                var removePosition = -1
                for ((index, channel) in lastUseChannelList.withIndex()) {
                    if (channel.id == b.id) {
                        removePosition = index
                    }
                }
                if (removePosition >= 0) {
                    lastUseChannelList.removeAt(removePosition)
                    lastUseChannelList.add(0, b)
                } else {
                    // At most 24 entries are kept: with 24 stored, adding a new id drops the last
                    // one, so the count stays at 24.
                    if (lastUseChannelList.size >= 24) {
                        lastUseChannelList.removeAt(lastUseChannelList.size - 1)
                    }
                    lastUseChannelList.add(0, b)
                }
            }
            val lastUseChannleJsonVal = Gson().toJson(lastUseChannelList)
            SharedPreXML(this).setString(Constants.Cont.LAST_USE_CHANNLE, lastUseChannleJsonVal)

        }).subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * Looks up the code for the tab whose title equals kind, then scrolls to the tab tagged with
     * that code. If no code matches, 1 is emitted, so scrollToPosition(1) goes to the top of the
     * second kind. Nothing is emitted before onInitView has run.
     */
    private fun setScrollByKind(kind: String?) {
        this.kind = ""
        if (StringUtil.isEmpty(kind)) {
            return
        }
        // The tab lookup and the scroll both run on the main thread.
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            if (!isInit) {
                return@ObservableOnSubscribe
            }
            var position = -1
            var code: String? = ""
            val tabCount = tabLayoutChannel.tabCount
            val useKindOrDeptList = channelData?.rows?.useKindOrDeptList
            if (useKindOrDeptList != null) {
                // If several categories share the title, the last match supplies the code.
                for (cate in useKindOrDeptList) {
                    if (kind == cate.title) {
                        code = cate.code
                    }
                }
            }
            if (StringUtil.isEmpty(code)) {
                emitter.onNext(1)
                return@ObservableOnSubscribe
            }
            // The loop reaches tabCount itself, where getTabAt returns null and the safe call
            // skips it.
            for (i in 0..tabCount) {
                val tag = tabLayoutChannel.getTabAt(i)?.tag
                if (tag != null && code == tag) {
                    position = i
                }
                if (position >= 0) {
                    break
                }
            }
            if (position >= 0) {
                emitter.onNext(position)
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                scrollToPosition(it)
            }
    }


    /**
     * Public entry point. A changed flag stores kind and reloads, while the same flag only scrolls
     * to the tab named kind.
     */
    fun setQueryFlag(queryFlag: Int, kind: String? = null) {

        if (this.queryFlag != queryFlag) {
            this.queryFlag = queryFlag
            this.kind = kind + ""
            loadData()
        } else {
            if (kind != null) {
                setScrollByKind(kind)
            }
        }
    }

    private fun setTabLayout(useKindOrDept: List<ChannelCate>?) {

        // A null or empty list leaves the existing tabs in place.
        if(useKindOrDept==null ||useKindOrDept.isEmpty()){
            return
        }

        tabLayoutChannel.setTabMode(0)
        // Old tabs and listeners are cleared first, so each rebuild attaches exactly one selection
        // listener.
        tabLayoutChannel.removeAllTabs()
        tabLayoutChannel.clearOnTabSelectedListeners()
        useKindOrDept.forEachIndexed { index, cate ->
            val channelTabLayout = tabLayoutChannel.newTab()
            channelTabLayout.setCustomView(bindRemoveButton(cate, index))
            channelTabLayout.setTag(cate.code)
            tabLayoutChannel.addTab(channelTabLayout)
            // This selection happens before the listener below is attached, so its colour comes
            // from bindRemoveButton.
            if (index == tempIndex) {
                channelTabLayout.select()
            }
            // Tapping a tab's button scrolls the page to that tab's section through onTabClick.
            channelTabLayout.customView!!.setOnClickListener {
                onTabClick(index)
            }
        }
        setTabCilckListener(tabLayoutChannel)
    }

    private fun setTabCilckListener(tabLayoutChannel: TabLayout) {
        // Selected and reselected tabs turn blue and unselected tabs grey. Each cast relies on the
        // customView being the Button from bindRemoveButton.
        tabLayoutChannel
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(p0: TabLayout.Tab?) {
                    if (p0 != null) {
                        (p0.customView as Button).setTextColor(
                            resources.getColor(
                                R.color.color_3a5cff
                            )
                        )
                    }
                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                    if (p0 != null) {
                        (p0.customView as Button).setTextColor(
                            resources.getColor(
                                R.color.color_666666
                            )
                        )
                    }
                }

                override fun onTabReselected(p0: TabLayout.Tab?) {
                    if (p0 != null) {
                        (p0.customView as Button).setTextColor(
                            resources.getColor(
                                R.color.color_3a5cff
                            )
                        )
                    }
                }
            })
    }

    object NoOpSingleArgLambdaTwo : Function1<ExceptionHandle.ResponeThrowable, Unit> {
        override fun invoke(it: ExceptionHandle.ResponeThrowable) {

        }

    }

    object NoOpSingleArgLambda : Function1<ExceptionHandle.ResponeThrowable, Unit> {
        override fun invoke(it: ExceptionHandle.ResponeThrowable) {

        }

    }
    
    class TabClickListener(private val index: Int, private val tab: TabLayout.Tab, private val activity: ChannelMoreActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onTabClick(index)
            tab.select()
        }

    }
    
    class ConfirmSaveVerifyTimeListener(private val safeSettingDialog: SafeSettingDialog) : BaseFragDialog.OnViewClickListener {
        override fun onViewClick(dialog: BaseFragDialog, view: View) {
            LoginUtil.USER_INFO?.let {
                RxAnsyUtil.saveCacheData(
                        Constants.CACHE_LOGIN_VERIFY_HINT_TIME + LoginUtil.USER_INFO!!.id,
                        DateUtil.parseDateToStr(Date(), "yyyy-MM-dd"))
            }
            safeSettingDialog.dismiss()
        }

    }

    class ConfirmSaveNoHintListener(private val safeSettingDialog: SafeSettingDialog) : BaseFragDialog.OnViewClickListener {
        override fun onViewClick(dialog: BaseFragDialog, view: View) {
            LoginUtil.USER_INFO?.let {
                RxAnsyUtil.saveCacheBooleanData(Constants.CACHE_LOGIN_VERIFY_NO_HINT + LoginUtil.USER_INFO!!.id, true)
            }
            safeSettingDialog.dismiss()
        }

    }
}
