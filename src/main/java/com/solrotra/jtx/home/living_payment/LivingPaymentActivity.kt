/*
 * Shows the living-payment screen: a banner carousel above a vertical list of configurable module
 * cards, both built from one IndexData object. Data arrives two ways: onInitView starts a network
 * request through loadData and also reads a per-city JSON cache, and both paths end in setView,
 * which stores the data in mData, fills the banner and rebuilds the card list from each module's
 * style code. A successful network response is written back to the cache before it is shown, and
 * pull-to-refresh repeats the request. Banner taps either open a native screen chosen by the
 * banner's appEngName, mostly behind a login check, or open the banner URL in
 * DsBridgeWebViewActivity.
 */
package com.solrotra.jtx.home.living_payment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.solrotra.commonlibrary.domain.Banner
import com.solrotra.commonlibrary.domain.IndexData
import com.solrotra.commonlibrary.domain.ModuleInfo
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.JtxBaseActivity
import com.solrotra.jtx.R
import com.solrotra.jtx.channel.carservice.CarOwnerServiceActivity
import com.solrotra.jtx.channel.epidemicReport.EpidemicReportActivity
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity
import com.solrotra.jtx.home.adapter.BannerImageNetAdapter
import com.solrotra.jtx.home.tap_water_company.TapWaterCompanyActivity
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
import com.youth.banner.listener.OnBannerListener

import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.extensions.toKRouter
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 生活缴费
 */
class LivingPaymentActivity : JtxBaseActivity() {

    /**
     * Card views of the line styles. Like the fields below, they are assigned only by the
     * single-argument initConfigurableModule and read only when initCardViewMap copies them into
     * mViewMap.
     */
    private var mDepartWorkModuleLineView: BaseFloorView? = null
    private var mTravelModuleLineView: BaseFloorView? = null
    private var mYljkModuleLineView: BaseFloorView? = null
    private var mLivingPaymentModuleLineView: BaseFloorView? = null
    //首页数据
    private var mData: IndexData? = null
    /**
     * Card views of the non-line styles, under the same rules as the line-style fields above.
     */
    private var mHotModuleView: BaseFloorView? = null
    private var mTrafficModuleView: BaseFloorView? = null
    private var mCityLifeModuleView: BaseFloorView? = null
    private var mBmfwModuleView: BaseFloorView? = null
    private var mThemeWorkModuleView: BaseFloorView? = null
    private var mDepartWorkModuleView: BaseFloorView? = null
    private var mTravelModuleView: BaseFloorView? = null
    private var mYljkModuleView: BaseFloorView? = null
    private var mLivingPaymentModuleView: BaseFloorView? = null
    private var mHotModuleLineView: BaseFloorView? = null
    private var mTrafficModuleLineView: BaseFloorView? = null
    private var mCityLifeModuleLineView: BaseFloorView? = null
    private var mBmfwModuleLineView: BaseFloorView? = null
    private var mThemeWorkModuleLineView: BaseFloorView? = null

    /**
     * Maps a module constant from Constants.Cont to its card view. setViewVisibility looks cards
     * up here, and an entry is null when that card was never created.
     */
    private val mViewMap: MutableMap<String, BaseFloorView?> = mutableMapOf()
    /**
     * Desired visibility for each module constant. setViewVisibility walks this map, so only keys
     * present here are ever shown or hidden.
     */
    private val mViewMapIsShow: MutableMap<String, Boolean> = mutableMapOf()

    override fun setLayoutId(): Int {
        return R.layout.activity_home_living_payment
    }

    /**
     * Order matters here: the title bar and refresh layout are set up before initData starts the
     * request, and the cache read comes last. Whichever result reaches setView later decides what
     * stays on screen.
     */
    override fun onInitView() {
        initTitle()
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        initRefreshLayout(refreshLayout)
        initData()
        getCacheData()
    }

    /**
     * Pull-to-refresh hook: after the base handling it repeats the network request, and loadData
     * calls finishRefresh in both of its callbacks.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadData()
    }

    /**
     * 获取首页数据
     */
    private fun loadData() {
        // The request runs on the IO scheduler and both callbacks run on the main thread, so they
        // can touch views directly.
        showLoading()
        val observable = NetWorkUtil.create().getIndexData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.mySubscribe(
            { t ->
                finishRefresh()
                hideLoading()
                // The response is cached before it is displayed. A response without data is still
                // written, because Gson turns null into the JSON text null, which getCacheData
                // either skips or parses back to null, and setView ignores either result.
                saveCacheData(t?.data)
                setView(t?.data)
                // Called without a code, so a response with no data shows the empty view with the
                // default Constants.NET_NO_DATA, but only if nothing was displayed earlier.
                showEmptyViewByData()
            },
            { info ->
                hideLoading()
                // On failure the error code goes both to a toast and to the empty view. If cached
                // or earlier data was already shown, mData is set and the old content stays.
                ToastUtils.showErrorToast(this, info.code, info.message)
                finishRefresh()
                showEmptyViewByData(info.code)
            })
    }

    /**
     * 添加底部布局
     */
    private fun addMoreView() {
        // Inflates the shared bottom layout with no parent and appends it after the configurable
        // cards, in the same container.
        val contentViewGroup =
            LayoutInflater.from(this).inflate(R.layout.layout_home_bottom, null)
        addConfigurableModule(contentViewGroup)
    }

    /**
     * 读取缓存的首页数据
     */
    private fun getCacheData() {
        // The cache key is this screen's prefix plus the currently selected city, matching
        // saveCacheData, so each city keeps its own cached copy.
        RxAnsyUtil.getCacheData(
            Constants.Cont.CACHE_HOME_LIVING_PAYMENT + Constants.CURR_SELECT_CITY,
            object : RxAnsyUtil.Companion.IRxNext {
                override fun doNext(any: Any) {
                    // The callback value is cast to String, which throws if the cache layer
                    // delivers anything else. An empty string means nothing is cached.
                    var jsonDataStr = any as String
                    if (StringUtil.isEmpty(jsonDataStr)) {
                        return
                    }
                    // Parsing uses the same Gson defaults as saveCacheData, so the cached JSON
                    // maps straight back to IndexData. setView then shows it like a network
                    // result, except that nothing is re-saved and the empty view is not touched.
                    val data = Gson().fromJson(jsonDataStr, IndexData::class.java)
                    setView(data)
                }
            })
    }

    /**
     * 设置所有卡片为不显示
     */
    private fun initCardViewIsShow() {
        // Sets the flag for all eighteen module keys to hidden: nine styles, each with a line
        // variant. A later setViewVisibility call would then set GONE on every card it finds in
        // mViewMap.
        mViewMapIsShow[Constants.Cont.MODULE_BMFW] = false
        mViewMapIsShow[Constants.Cont.MODULE_BMFW_LINE] = false
        mViewMapIsShow[Constants.Cont.MODULE_CSSH] = false
        mViewMapIsShow[Constants.Cont.MODULE_CSSH_Line] = false
        mViewMapIsShow[Constants.Cont.MODULE_BMBS] = false
        mViewMapIsShow[Constants.Cont.MODULE_BMBS_Line] = false
        mViewMapIsShow[Constants.Cont.MODULE_RMFW] = false
        mViewMapIsShow[Constants.Cont.MODULE_RMFW_LINE] = false
        mViewMapIsShow[Constants.Cont.MODULE_ZTBS] = false
        mViewMapIsShow[Constants.Cont.MODULE_ZTBS_LINE] = false
        mViewMapIsShow[Constants.Cont.MODULE_JTCX] = false
        mViewMapIsShow[Constants.Cont.MODULE_JTCX_LINE] = false
        mViewMapIsShow[Constants.Cont.MODULE_LYFW] = false
        mViewMapIsShow[Constants.Cont.MODULE_LYFW_LINE] = false
        mViewMapIsShow[Constants.Cont.MODULE_YLJK] = false
        mViewMapIsShow[Constants.Cont.MODULE_YLJK_LINE] = false
        mViewMapIsShow[Constants.Cont.MODULE_SHJF] = false
        mViewMapIsShow[Constants.Cont.MODULE_SHJF_LINE] = false
    }

    /**
     * 建立模块类型与卡片的对应关系
     */
    private fun initCardViewMap() {
        // Copies the current field values into the map. Reassigning a field later does not update
        // its entry, so this has to run after the cards it should cover were created, and a field
        // still null at that point stays null here.
        mViewMap[Constants.Cont.MODULE_BMFW] = mBmfwModuleView
        mViewMap[Constants.Cont.MODULE_BMFW_LINE] = mBmfwModuleLineView
        mViewMap[Constants.Cont.MODULE_CSSH] = mCityLifeModuleView
        mViewMap[Constants.Cont.MODULE_CSSH_Line] = mCityLifeModuleLineView
        mViewMap[Constants.Cont.MODULE_BMBS] = mDepartWorkModuleView
        mViewMap[Constants.Cont.MODULE_BMBS_Line] = mDepartWorkModuleLineView
        mViewMap[Constants.Cont.MODULE_RMFW] = mHotModuleView
        mViewMap[Constants.Cont.MODULE_RMFW_LINE] = mHotModuleLineView
        mViewMap[Constants.Cont.MODULE_ZTBS] = mThemeWorkModuleView
        mViewMap[Constants.Cont.MODULE_ZTBS_LINE] = mThemeWorkModuleLineView
        mViewMap[Constants.Cont.MODULE_JTCX] = mTrafficModuleView
        mViewMap[Constants.Cont.MODULE_JTCX_LINE] = mTrafficModuleLineView
        mViewMap[Constants.Cont.MODULE_LYFW] = mTravelModuleView
        mViewMap[Constants.Cont.MODULE_LYFW_LINE] = mTravelModuleLineView
        mViewMap[Constants.Cont.MODULE_YLJK] = mYljkModuleView
        mViewMap[Constants.Cont.MODULE_YLJK_LINE] = mYljkModuleLineView
        mViewMap[Constants.Cont.MODULE_SHJF] = mLivingPaymentModuleView
        mViewMap[Constants.Cont.MODULE_SHJF_LINE] = mLivingPaymentModuleLineView

    }

    /**
     * 初始化数据
     */
    private fun initData() {
        //选择城市设为定位城市
        Constants.CURR_SELECT_CITY_CODE = Constants.CURR_LOCATION_CITY_CODE
        // The selected city code is reset to the located city code before the request is started.
        loadData()
    }

    /**
     * 删除可配置模块卡片
     */
    private fun removeAllConfigurableModule() {
        // Clears every child of the card container, including anything addMoreView appended. A
        // missing container is tolerated by the safe call.
        val contentView = findViewById<LinearLayout>(R.id.configurableModuleContent)
        contentView?.removeAllViews()
    }

    /**
     * 设置是否显示
     */
    private fun setViewVisibility() {
        // Iterates the flags rather than the views. A card in mViewMap without a flag keeps its
        // current visibility, and a flag whose key has no view, or a null view, is skipped by the
        // safe call.
        for (mutableEntry in mViewMapIsShow.entries) {
            val key = mutableEntry.key
            val show = mutableEntry.value
            if (show) {
                mViewMap[key]?.visibility = View.VISIBLE
            } else {
                mViewMap[key]?.visibility = View.GONE
            }
        }
    }

    /**
     * 初始化标题栏
     */
    fun initTitle() {
        // The toolbar's own title is cleared so that only the centred TextView shows the screen
        // name. The right-hand text and image are hidden.
        val tollBar = findViewById<Toolbar>(R.id.toolbar)
        tollBar.title = ""
        val titleView = findViewById<TextView>(R.id.textCenterTitle)
        titleView.text = "生活缴费"
        val rightView = findViewById<TextView>(R.id.textRight)
        rightView.visibility = View.GONE
        val imgRightView = findViewById<ImageView>(R.id.imgRight)
        imgRightView.visibility = View.GONE
        // Every lookup by R.id.toolbar returns the same view, so the navigation icon, the
        // action-bar role and the immersion setup all apply to one toolbar.
        val toolbarView = findViewById<Toolbar>(R.id.toolbar)
        toolbarView.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Passing the toolbar as titleBar lets the immersion bar keep it clear of the status bar.
        // Dark status-bar icons are requested, with 0.2f as the status-bar alpha argument.
        getImmersionBar()
            .titleBar(findViewById<Toolbar>(R.id.toolbar))
            .statusBarDarkFont(true, 0.2f)
            .init()
    }


    /**
     * 设置首页数据, 先设置头部轮播图，再设置可配置模块
     * @param data    首页数据
     */
    private fun setView(data: IndexData?) {
        // Null data leaves both the screen and mData as they are, so a missing network payload
        // never wipes content shown from the cache.
        if (data == null) {
            return
        }
        // This is the only place mData is assigned, and it is always non-null here;
        // showEmptyViewByData relies on that.
        this.mData = data
        //设置Banner轮播图
        setBannerView(data.banner)
        //设置可配置模块数据
        setChanelListView(data.kinds)

    }

    /**
     * 设置Banner轮播图
     * @param bannerList
     */
    private fun setBannerView(bannerList: List<Banner>?) {
        // With no banners the method returns early, and any previously set adapter and listener
        // remain in place.
        if (bannerList == null || bannerList.isEmpty()) {
            return
        }
        // Only the picture URLs go to the adapter. The click listener reads the full Banner
        // objects from bannerList by the same index, which works because both lists have the same
        // length and order.
        val bannerImgList: ArrayList<String> = ArrayList()
        for (banner in bannerList) {
            bannerImgList.add(banner.pic)
        }

        val bannerView = findViewById<com.youth.banner.Banner<String, BannerImageNetAdapter>>(R.id.livingPaymentBanner)
        bannerView.setAdapter(BannerImageNetAdapter(bannerImgList))
        findViewById<com.youth.banner.Banner<String, BannerImageNetAdapter>>(R.id.livingPaymentBanner).setIndicator(CircleIndicator(this))

        findViewById<com.youth.banner.Banner<String, BannerImageNetAdapter>>(R.id.livingPaymentBanner).setOnBannerListener(object : OnBannerListener<String> {
            override fun OnBannerClick(data: String?, position: Int) {
                // Guards the index against the image list. With three banners, position 2 opens
                // bannerList[2], while a stray position 3 does nothing.
                if (bannerImgList.size > position) {
                    var banner = bannerList[position]
                    // Type 1 selects a native screen by appEngName. Every other type is handled as
                    // a web page.
                    if (banner.type == 1){
                        //跳转原生模块
                        toFunctionActivity(banner)
                    }else{
                        // A web banner without a URL is ignored. Title and provide are added only
                        // when non-empty, while appType is always passed.
                        if (StringUtil.isEmpty(banner.url)) {
                            return
                        }
                        val bundle = Intent()
                        bundle.putExtra("url", banner.url)
                        if (!StringUtil.isEmpty(banner.title)) {
                            bundle.putExtra("title", banner.title)
                        }
                        if (!StringUtil.isEmpty(banner.provide)) {
                            bundle.putExtra("provide", banner.provide)
                        }
                        bundle.putExtra("appType", banner.appType)
                        ToastUtils.startActivity(
                            this@LivingPaymentActivity,
                            DsBridgeWebViewActivity::class.java, bundle
                        )
                    }
                }
            }
        })

    }
    /**
     * 设置可配置模块数据
     * @param moduleList
     */
    private fun setChanelListView(moduleList: List<ModuleInfo>?) {
        // A null or empty list still clears the old cards, so a reload with no modules leaves the
        // container empty.
        if (null == moduleList || moduleList.isEmpty()) {
            removeAllConfigurableModule()
            return
        }
        removeAllConfigurableModule()
        // Cards are appended in list order. The style!! throws NullPointerException if a module
        // has no style.
        for (module in moduleList) {
            val style = module.style
            initConfigurableModule(style!!.code, module)
        }
    }

    /**
     * 初始化可配置模块卡片（不设置数据）
     */
    private fun initConfigurableModule(styleKind: String){
        // Unlike the two-argument overload, this one stores each new card in its field for
        // initCardViewMap and adds the card without data. An unknown code adds nothing.
        when(styleKind){
            "bmfw_line" -> {
                val configurableModuleView = BmfwModuleLineView(this)
                mBmfwModuleLineView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "bmbs_line" -> {
                val configurableModuleView = DepartWorkModuleLineView(this)
                mDepartWorkModuleLineView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "bmfw" -> {
                val configurableModuleView = BmfwModuleView(this)
                mBmfwModuleView = configurableModuleView
                addConfigurableModule(configurableModuleView)
            }
            "lyfw_line" -> {
                val configurableModuleView = TravelModuleLineView(this)
                mTravelModuleLineView = configurableModuleView
                addConfigurableModule(configurableModuleView)
            }
            "lyfw" -> {
                val configurableModuleView = TravelModuleView(this)
                mTravelModuleView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "cssh_line" -> {
                val configurableModuleView = CityLifeModuleLineView(this)
                mCityLifeModuleLineView = configurableModuleView
                addConfigurableModule(configurableModuleView)
            }
            "cssh" -> {
                val configurableModuleView = CityLifeModuleView(this)
                mCityLifeModuleView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "jtcx_line" -> {
                val configurableModuleView = TrafficModuleLineView(this)
                mTrafficModuleLineView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "jtcx" -> {
                val configurableModuleView = TrafficModuleView(this)
                mTrafficModuleView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "shjf_line" -> {
                val configurableModuleView = LivingPaymentModuleLineView(this)
                mLivingPaymentModuleLineView = configurableModuleView
                addConfigurableModule(configurableModuleView)
            }
            "shjf" -> {
                val configurableModuleView = LivingPaymentModuleView(this)
                mLivingPaymentModuleView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "ztbs_line" -> {
                val configurableModuleView = ThemeWorkModuleLineView(this)
                mThemeWorkModuleLineView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "ztbs" -> {
                val configurableModuleView = ThemeWorkModuleView(this)
                mThemeWorkModuleView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "yljk_line" -> {
                val configurableModuleView = YljkModuleLineView(this)
                mYljkModuleLineView = configurableModuleView
                addConfigurableModule(configurableModuleView)
            }
            "yljk" -> {
                val configurableModuleView = YljkModuleView(this)
                mYljkModuleView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "rmfw_line" -> {
                val configurableModuleView = HotModuleLineView(this)
                mHotModuleLineView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
            "rmfw" -> {
                val configurableModuleView = HotModuleView(this)
                mHotModuleView = configurableModuleView
                addConfigurableModule(configurableModuleView)}
        }
    }

    /**
     * 添加可配置模块卡片
     * @param view
     */
    private fun addConfigurableModule(view: View?) {
        // The nullable lookup lets this run even when the container is absent from the layout.
        // addView appends at the end, so call order is display order.
        val contentView = findViewById<LinearLayout?>(R.id.configurableModuleContent)
        contentView?.addView(view)
    }

    /**
     * 初始化可配置模块卡片
     * @param styleKind  模块类型
     * @param moduleData  模块数据
     */
    private fun initConfigurableModule(styleKind: String, moduleData: ModuleInfo) {
        // Each of the seventeen style codes below maps to one card class. Any other code leaves
        // the view null, so that module is silently skipped.
        var configurableModuleView: BaseFloorView? = null
        when(styleKind){
            "bmfw_line" -> {configurableModuleView = BmfwModuleLineView(this)}
            "bmbs_line" -> {configurableModuleView = DepartWorkModuleLineView(this)}
            "bmfw" -> {configurableModuleView = BmfwModuleView(this)}
            "lyfw_line" -> {configurableModuleView = TravelModuleLineView(this)}
            "lyfw" -> {configurableModuleView = TravelModuleView(this)}
            "cssh_line" -> {configurableModuleView = CityLifeModuleLineView(this)}
            "cssh" -> {configurableModuleView = CityLifeModuleView(this)}
            "jtcx_line" -> {configurableModuleView = TrafficModuleLineView(this)}
            "jtcx" -> {configurableModuleView = TrafficModuleView(this)}
            "shjf_line" -> {configurableModuleView = LivingPaymentModuleLineView(this)}
            "shjf" -> {configurableModuleView = LivingPaymentModuleView(this)}
            "ztbs_line" -> {configurableModuleView = ThemeWorkModuleLineView(this)}
            "ztbs" -> {configurableModuleView = ThemeWorkModuleView(this)}
            "yljk_line" -> {configurableModuleView = YljkModuleLineView(this)}
            "yljk" -> {configurableModuleView = YljkModuleView(this)}
            "rmfw_line" -> {configurableModuleView = HotModuleLineView(this)}
            "rmfw" -> {configurableModuleView = HotModuleView(this)}
        }
        if (null != configurableModuleView) {
            // Data is bound before the card is attached. These cards are not stored in the m*View
            // fields, so mViewMap does not see them.
            configurableModuleView.setView(moduleData)
            addConfigurableModule(configurableModuleView)
        }
    }

    /**
     * 根据数据是否存在，显示错误布局(没有数据或服务器出错)
     */
    private fun showEmptyViewByData(code: Int = Constants.NET_NO_DATA) {
        // The empty view covers the scroll frame only while nothing has ever been displayed. Once
        // mData is set, any later failure just hides it.
        if (null == mData) {
            val layoutContentScroll = findViewById<FrameLayout>(R.id.layoutContentScroll)
            showEmptyView(layoutContentScroll, code)
        } else {
            hideEmptyView()
        }
    }

    /**
     * 保存首页数据
     * @param data 首页数据
     */
    private fun saveCacheData(data: IndexData?) {
        // Serialises the whole IndexData under the same per-city key that getCacheData reads,
        // overwriting the previous copy.
        RxAnsyUtil.saveCacheData(
            Constants.Cont.CACHE_HOME_LIVING_PAYMENT + Constants.CURR_SELECT_CITY,
            Gson().toJson(data).toString()
        )
    }

    /**
     * 跳转对应原生模块界面
     */
    private fun toFunctionActivity(banner: Banner?) {
        // A null banner or an empty appEngName does nothing, and so does any name not matched
        // below.
        if (null == banner || StringUtil.isEmpty(banner.appEngName)) {
            return
        }
        when (banner.appEngName) {
            "yqjb" -> {   //疫情上报
                // Most targets need a logged-in user and send everyone else to login instead. The
                // certificate entry below is the only one opened without this check.
                if (LoginUtil.isLogin()) {
                    ToastUtils.startActivity(this, EpidemicReportActivity::class.java)
                } else {
                    toLoginActivity()
                }
            }
            "szzz" -> { //证件
                ToastUtils.startActivity(this, CertActivity::class.java)
            }
            "czfw" -> { //车主服务
                if (LoginUtil.isLogin()) {
                    ToastUtils.startActivity(this, CarOwnerServiceActivity::class.java)
                } else {
                    toLoginActivity()
                }
            }
            "gjb" -> { //桂建通
                if (LoginUtil.isLogin()) {
                    // Only users whose regSource is 1 are routed on; others get a toast. The !!
                    // throws if no user info is stored even though the user is logged in.
                    var userInfo = LoginUtil.getUserInfo()!!
                    if (userInfo.regSource == 1) {
                        toKRouter("krouter/gjt/GjtActivity")
                    } else {
                        ToastUtils.showToast(this, "您不是桂建通用户，请使用桂建通账户登录")
                    }
                } else {
                    toLoginActivity()
                }
            }
            "llx" -> {     //拼接openid后打开网页
                // The user's openid is appended directly to the banner URL, so URL "X" with openid
                // "abc" gives "Xabc". Without an openid the URL is used unchanged, and an empty
                // result opens nothing.
                if (LoginUtil.isLogin()) {
                    var userInfo = LoginUtil.getUserInfo()
                    var openId = userInfo?.openid
                    var url = banner.url
                    if (!StringUtil.isEmpty(openId)) {
                        url = banner.url + openId
                    }
                    if (StringUtil.isEmpty(url)) {
                        return
                    }
                    // The extras match those built for web banners in setBannerView: title and
                    // provide only when non-empty, appType always.
                    val bundle = Intent()
                    bundle.putExtra("url", url)
                    if (!StringUtil.isEmpty(banner.title)) {
                        bundle.putExtra("title", banner.title)
                    }
                    if (!StringUtil.isEmpty(banner.provide)) {
                        bundle.putExtra("provide", banner.provide)
                    }
                    bundle.putExtra("appType", banner.appType)
                    ToastUtils.startActivity(
                        this,
                        DsBridgeWebViewActivity::class.java, bundle
                    )
                } else {
                    toLoginActivity()
                }
            }
            "glszlsgs" -> { //自来水公司
                if (LoginUtil.isLogin()) {
                    ToastUtils.startActivity(this, TapWaterCompanyActivity::class.java)
                } else {
                    toLoginActivity()
                }
            }
            "shjf" -> {    //生活缴费
                if (LoginUtil.isLogin()) {
                    // Starts this same activity class again from its own banner.
                    ToastUtils.startActivity(this, LivingPaymentActivity::class.java)
                } else {
                    toLoginActivity()
                }
            }
        }
    }
}
