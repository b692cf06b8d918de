/*
 * Shows a banner carousel and a stack of module views built from one IndexData object. When the
 * view is set up it first draws a cached copy stored under a key built from a prefix plus
 * Constants.CURR_SELECT_CITY. Then, on the first resume while visible and on every
 * pull-to-refresh, it fetches fresh data, caches it and draws it again. mData keeps the last data
 * drawn and decides whether the empty view is shown. Banner taps open a web view or go through
 * appEngName routing, with most targets needing login and falling back to a login screen chosen
 * from stored flags.
 */
package com.solrotra.jtx.live_payment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.android.framework.extensions.showErrorToast
import com.android.framework.extensions.showToast
import com.android.framework.extensions.startActivity
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.extensions.toKRouter

import com.solrotra.commonlibrary.base.BaseApplication
import com.solrotra.commonlibrary.base.MyBaseFragment
import com.solrotra.commonlibrary.domain.Banner
import com.solrotra.commonlibrary.domain.IndexData
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.ModuleInfo
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.channel.carservice.CarOwnerServiceActivity
import com.solrotra.jtx.channel.epidemicReport.EpidemicReportActivity
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity
import com.solrotra.jtx.home.adapter.BannerImageNetAdapter
import com.solrotra.jtx.home.living_payment.LivingPaymentActivity
import com.solrotra.jtx.home.tap_water_company.TapWaterCompanyActivity
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.login.login.LoginWithFingerActivity
import com.solrotra.jtx.login.login.LoginWithGestureActivity
import com.solrotra.jtx.module.floorview.BaseFloorView
import com.solrotra.jtx.module.floorview.BmfwModuleLineView
import com.solrotra.jtx.module.floorview.BmfwModuleView
import com.solrotra.jtx.module.floorview.CityLifeModuleLineView
import com.solrotra.jtx.module.floorview.CityLifeModuleView
import com.solrotra.jtx.module.floorview.DepartWorkModuleLineView
import com.solrotra.jtx.module.floorview.DepartWorkModuleView
import com.solrotra.jtx.module.floorview.HotModuleLineView
import com.solrotra.jtx.module.floorview.HotModuleView
import com.solrotra.jtx.module.floorview.LivingPaymentModuleLineView
import com.solrotra.jtx.module.floorview.LivingPaymentModuleView
import com.solrotra.jtx.module.floorview.ThemeWorkModuleLineView
import com.solrotra.jtx.module.floorview.ThemeWorkModuleView
import com.solrotra.jtx.module.floorview.TrafficModuleLineView
import com.solrotra.jtx.module.floorview.TrafficModuleView
import com.solrotra.jtx.module.floorview.TravelModuleLineView
import com.solrotra.jtx.module.floorview.TravelModuleView
import com.solrotra.jtx.module.floorview.YljkModuleLineView
import com.solrotra.jtx.module.floorview.YljkModuleView
import com.solrotra.jtx.my.cert.CertActivity
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.indicator.CircleIndicator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LivePaymentFragment :MyBaseFragment(){
    /**
     * Set in onInitView and read by onCreateImmersionBar, so that method throws
     * UninitializedPropertyAccessException if it runs before onInitView.
     */
    private lateinit var mRootView:View
    /**
     * Becomes true in onInitView and is never reset, so setUserVisibleHint only touches the
     * toolbar once views exist.
     */
    private  var isInitView = false
    /**
     * Makes onResume load from the network once per view creation; onInitView sets it back to true
     * so a recreated view loads again.
     */
    private var isFirst = true
    /**
     * Last non-null data passed to setView. A failed load leaves it unchanged, so earlier content
     * keeps the empty view hidden.
     */
    private var mData:IndexData? = null
    override fun setLayoutId(): Int = R.layout.fragment_living_payment

    private fun getCacheData(){
        // The callback casts its result to String, and an empty string returns early, leaving the
        // screen as it is until network data arrives.
        RxAnsyUtil.getCacheData(Constants.Cont.CACHE_HOME_LIVING_PAYMENT + Constants.CURR_SELECT_CITY, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val data = obj as String
                if (StringUtil.isEmpty(data)){
                    return
                }
                // Gson turns the cached text "null" into null, which setView ignores.
                setView(Gson().fromJson(data,IndexData::class.java))
            }

        })
    }

    /**
     * Null input leaves both the screen and mData unchanged. Otherwise mData is stored first and
     * the two drawing steps read it. An empty banner list keeps the old carousel, while an empty
     * kinds list clears every module.
     */
    private fun setView(data:IndexData?){
        if (data == null){
            return
        }
        mData = data
        setBannerView(mData!!.banner)
        setChanelListView(mData!!.kinds)
    }

    private fun initData() {
        // Runs before every load, from both onResume and onRefresh, so each load resets the
        // selected city code to the location's city code.
        Constants.CURR_SELECT_CITY_CODE = Constants.CURR_LOCATION_CITY_CODE
        loadData()
    }

    private fun loadData() {
        // Both callbacks hide the loader and finish the refresh, so the spinner and the
        // pull-to-refresh header end whether the call succeeds or fails.
        showLoading()
        NetWorkUtil.create().getIndexData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({ entity ->
                finishRefresh()
                hideLoading()
                // If entity?.data is null, the text "null" is cached. getCacheData later parses
                // that back to null and draws nothing.
                saveCacheData(entity?.data)
                setView(entity?.data)
                // Uses the default code, so the empty view only appears if no data has ever been
                // drawn.
                showEmptyViewByData()
            }, {
                hideLoading()
                showErrorToast(it.code, it.message)
                finishRefresh()
                // Passes the failure code to the empty view. If cached or earlier data was drawn,
                // mData is non-null and the empty view is dismissed instead.
                showEmptyViewByData(it.code)
            })
    }

    private fun showEmptyViewByData(code:Int = Constants.NET_NO_DATA){
        if (mData == null){
            // Returns early when the fragment's view no longer exists, such as when a response
            // arrives after the view was destroyed.
            val animLayout = view?.findViewById<FrameLayout>(R.id.layoutContentScroll) ?: return
            showEmptyView(animLayout , code)
        }else{
            dissmissEmptyView()
        }
    }


    private fun saveCacheData(data:IndexData?){
        // Uses the same key as getCacheData, so a cached copy is read back only under the same
        // selected-city value.
        RxAnsyUtil.saveCacheData(Constants.Cont.CACHE_HOME_LIVING_PAYMENT + Constants.CURR_SELECT_CITY, Gson().toJson(data).toString())
    }


    /**
     * Called from onInitView and again each time the fragment becomes visible, so the title and
     * toolbar state are reapplied whenever it is shown.
     */
    private fun onCreateImmersionBar() {
        //状态栏透明和间距处理
        LogUtils.d("ImmersionBar")
        val toolbar: Toolbar = mRootView.findViewById(R.id.toolbar)
        toolbar.setTitle("")
        val textCenterTitle: TextView = mRootView.findViewById(R.id.textCenterTitle)
        textCenterTitle.text = "生活缴费"
        val textRight:TextView = mRootView.findViewById(R.id.textRight)
        textRight.visibility = View.GONE
        val imgRight:ImageView = mRootView.findViewById(R.id.imgRight)
        imgRight.visibility = View.GONE

        // The toolbar is given to the immersion bar as its title bar so it is laid out under the
        // transparent status bar, with light status-bar icons.
        getImmersionBar()
            .titleBar(mRootView.findViewById<Toolbar>(R.id.toolbar))
            .navigationBarColor(R.color.colorPrimary)
            .statusBarDarkFont(false)
            .navigationBarWithKitkatEnable(false)
            .init()

    }

    override fun enabledImmersionBar(): Boolean {
        return true
    }



    /**
     * 移除所有的可配置模块
     */
    private fun removeAllConfigurableModule(){
        // Safe call makes this a no-op when the view has not been created.
        view?.findViewById<LinearLayout>(R.id.configurableModuleContent)?.removeAllViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(msg: MessageEvent<*>){
        msg.code
    }

    /**
     * Runs the full initData, so a pull-to-refresh also resets the selected city code before
     * reloading.
     */
    override fun onRefresh() {
        super.onRefresh()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy rather than with the view, so one registration spans view
        // recreation; the check in onInitView avoids registering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }

    override fun onResume() {
        super.onResume()
        // Loads only when the fragment is both resumed and marked visible. Clearing isFirst stops
        // later resumes from reloading, which leaves new data to onRefresh.
        if (userVisibleHint && isFirst){
            initData()
            isFirst = false
        }
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isInitView check keeps toolbar setup from reading mRootView before onInitView has
        // set it.
        if (isVisibleToUser && isInitView){
            onCreateImmersionBar()
        }
    }
    @SuppressLint("InflateParams")
    override fun onInitView(rootView: View) {
        mRootView = rootView
        isInitView = true
        isFirst = true
        // Cached data is drawn here, before the network load that onResume starts, so cached
        // content can appear first.
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        initRefreshLayout(refreshLayout)
        onCreateImmersionBar()
        getCacheData()
        // EventBus throws when an already registered subscriber registers again, and this method
        // runs again for every recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * 设置栏目列表
     */
    private fun setChanelListView(data: MutableList<ModuleInfo>?) {
        // Old modules are removed before adding, so the list replaces rather than appends. A null
        // or empty list just clears the container.
        if (data != null && data.isNotEmpty()) {
            removeAllConfigurableModule()
            for (item in data) {
                // Each item's style must be non-null or the !! throws. Style codes that
                // initConfigurableModule does not know add nothing.
                initConfigurableModule(item.style!!.code, item.style!!.name, item)
            }
        }
        else {
            removeAllConfigurableModule()
        }
    }

    /**
     * 设置轮播图
     */
    private fun setBannerView(bannerList: MutableList<Banner>?) {
        if (bannerList != null && bannerList.isNotEmpty()) {
            // Picture URLs are collected in order, so a carousel position indexes both banners and
            // bannerList.
            val banners = ArrayList<String>()
            for (item in bannerList) {
                banners.add(item.pic)
            }

            // Each call replaces the carousel's adapter, indicator and click listener, so
            // redrawing does not stack listeners.
            requireView().findViewById<com.youth.banner.Banner<String, BannerImageNetAdapter>>(R.id.livingPaymentBanner).setAdapter(BannerImageNetAdapter(banners))
            requireView().findViewById<com.youth.banner.Banner<String, BannerImageNetAdapter>>(R.id.livingPaymentBanner).setIndicator(CircleIndicator(activity))

            requireView().findViewById<com.youth.banner.Banner<String, BannerImageNetAdapter>>(R.id.livingPaymentBanner).setOnBannerListener { _, position ->
                if (banners.size > position) {
                    val banner = bannerList[position]
                    // Type 1 goes to native routing. Any other type opens the web view only when
                    // url is non-empty; title and provide are added only when present, and sharing
                    // is turned off.
                    if (banner.type == 1) {
                        toFunctionActivity(banner)
                    } else {
                        if (!StringUtil.isEmpty(banner.url)) {
                            val activityIntent = Intent()
                            activityIntent.putExtra("url", banner.url)
                            if (!StringUtil.isEmpty(banner.title)) {
                                activityIntent.putExtra("title", banner.title)
                            }
                            if (!StringUtil.isEmpty(banner.provide)) {
                                activityIntent.putExtra("provide", banner.provide)
                            }
                            activityIntent.putExtra("appType", banner.appType)
                            activityIntent.putExtra("showShare",false)
                            startActivity(DsBridgeWebViewActivity::class.java, activityIntent)
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加可配置模块
     */
    private fun addConfigurableModule(view: View) {
        // Does nothing if the view is gone.
        this.view?.findViewById<LinearLayout>(R.id.configurableModuleContent)?.addView(view)
    }

    private fun toFunctionActivity(bean: Banner?){
        // A null banner or an empty appEngName returns early. A name that matches no branch below
        // also does nothing.
        if (bean == null || StringUtil.isEmpty(bean.appEngName)){
            return
        }
        when(bean.appEngName){
            "gjb"->{
                // There are three outcomes: logged in with regSource 1 opens the route; not logged
                // in goes to login; logged in from another source only shows a toast.
                if (LoginUtil.isLogin() && LoginUtil.getUserInfo()!!.regSource == 1){
                    requireActivity().toKRouter("krouter/gjt/GjtActivity")
                }else if (!LoginUtil.isLogin()){
                    toLoginActivity()
                }else{
                    showToast("您不是桂建通用户，请使用桂建通账户登录")
                }
            }
            "shjf"->{
                if (LoginUtil.isLogin()){
                    startActivity(LivingPaymentActivity::class.java)
                }else{
                    toLoginActivity()
                }
            }
            "szzz"->{
                // Unlike the other branches, this one opens without a login check.
                startActivity(CertActivity::class.java)
            }
            "yqjb" ->{
                if (LoginUtil.isLogin()){
                    startActivity(EpidemicReportActivity::class.java)
                }else{
                    toLoginActivity()
                }
            }
            "czfw"->{
                if (LoginUtil.isLogin()){
                    startActivity(CarOwnerServiceActivity::class.java)
                }else{
                    toLoginActivity()
                }
            }
            "llx"->{
                if (LoginUtil.isLogin()){
                    val openId: String? = LoginUtil.getUserInfo()?.openid
                    var url = bean.url
                    if (!StringUtil.isEmpty(openId)) {
                        // The openid is appended with no separator. For example, url "X" and
                        // openid "abc" give "Xabc", so url must already end where the id belongs.
                        url += openId
                    }
                    if (!StringUtil.isEmpty(url)) {
                        val intent = Intent()
                        intent.putExtra("url", url)
                        if (!StringUtil.isEmpty(bean.title)) {
                            intent.putExtra("title", bean.title)
                        }
                        if (!StringUtil.isEmpty(bean.provide)) {
                            intent.putExtra("provide", bean.provide)
                        }
                        intent.putExtra("appType", bean.appType)
                        intent.putExtra("showShare",false)
                        startActivity(DsBridgeWebViewActivity::class.java, intent)
                    }
                }else{
                    toLoginActivity()
                }
            }
            "glszlsgs" ->{
                if (LoginUtil.isLogin()){
                    startActivity(TapWaterCompanyActivity::class.java)
                }else{
                    toLoginActivity()
                }
            }
        }
    }


    /**
     * 根据缓存跳转登录界面
     */
    private fun toLoginActivity(intent: Intent = Intent()){
        // Each flag key is a prefix plus the user id. With no USER_INFO the key ends in "null",
        // which normally reads as false.
        val enabled = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_BIOMETRIC_STATUS+LoginUtil.USER_INFO?.id,false)
        val gestureEnabled = SharedPreXML(BaseApplication.instance).getBoolean(Constants.CACHE_GESTURE_STATUS+LoginUtil.USER_INFO?.id,false)
        // Checks run in order: a verify error goes to plain login; an expired token goes to plain
        // login with is_token_expire; otherwise fingerprint login wins over gesture login, with
        // plain login as the fallback.
        if (LoginUtil.checkVerifyError()){
            startActivity(LoginActivity::class.java, intent)
        }else if (LoginUtil.checkTokenExpire()){
            intent.putExtra("is_token_expire" ,true)
            startActivity(LoginActivity::class.java, intent)
        }else{
            if (enabled){
                startActivity(LoginWithFingerActivity::class.java, intent)
            }else if (gestureEnabled){
                startActivity(LoginWithGestureActivity::class.java, intent)
            }else{
                startActivity(LoginActivity::class.java, intent)
            }
        }
    }

    /**
     * 初始化菜单栏
     */
    private fun initConfigurableModule(styleKind:String,styleName:String,info: ModuleInfo) {
        // Maps the style code to a module view class; codes ending in _line select the line
        // variant of the same module.
        var view : BaseFloorView? = null
        when(styleKind){
            "bmbs_line" ->{//部门办事线形
                view =  DepartWorkModuleLineView(requireActivity())
            }
            "bmfw_line" ->{//部门服务线形
                view =  BmfwModuleLineView(requireActivity())
            }
            "bmbs" ->{//部门办事
                view =  DepartWorkModuleView(requireActivity())
            }
            "bmfw" ->{//部门服务
                view =  BmfwModuleView(requireActivity())
            }
            "cssh" ->{//城市生活
                view =  CityLifeModuleView(requireActivity())
            }
            "jtcx" ->{//交通出行
                view =  TrafficModuleView(requireActivity())
            }
            "lyfw" ->{//旅游服务
                view =  TravelModuleView(requireActivity())
            }
            "rmfw" ->{  //热门服务
                view =  HotModuleView(requireActivity())
            }
            "shjf" ->{//生活缴费
                view =  LivingPaymentModuleView(requireActivity())
            }
            "yljk" ->{//医疗健康
                view =  YljkModuleView(requireActivity())
            }

            "ztbs" ->{//主题办事
                view =  ThemeWorkModuleView(requireActivity())
            }
            "rmfw_line" ->{//热门服务线形
                view =  HotModuleLineView(requireActivity())
            }
            "shjf_line" ->{//生活缴费线形
                view =  LivingPaymentModuleLineView(requireActivity())
            }
            "cssh_line" ->{//城市生活线形
                view =  CityLifeModuleLineView(requireActivity())
            }
            "jtcx_line" ->{//交通出行线形
                view =  TrafficModuleLineView(requireActivity())
            }
            "lyfw_line" ->{//旅游服务线形
                view =  TravelModuleLineView(requireActivity())
            }
            "yljk_line" ->{//医疗健康线形
                view =  YljkModuleLineView(requireActivity())
            }
            "ztbs_line" ->{//主题办事线形
                view =  ThemeWorkModuleLineView(requireActivity())
            }
        }
        // Unknown codes leave view null, so nothing is added. A known view gets its data through
        // setView before it is appended to the container.
        if (view != null){
            view.setView(info)
            addConfigurableModule(view)
        }
    }



}
