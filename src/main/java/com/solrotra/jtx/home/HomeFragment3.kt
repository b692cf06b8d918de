/*
 * Renders a home screen from one IndexData payload that comes from the network and also from a
 * per-city cache. Both sources go through setView, which fills the banner, weather, top channel
 * grid, headline marquee, common-service grid and a column of configurable floor modules. Every
 * helper looks up views through mRootView, so onInitView must assign it before any other setup.
 * Scrolling fades the toolbar and switches light or dark styling. EventBus events reload the data,
 * and the isFirst flag lets onResume or a visibility change reload once.
 */
package com.solrotra.jtx.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.framework.extensions.startActivity
import com.android.framework.extensions.showToast
import com.solrotra.commonlibrary.base.MyBaseFragment
import com.solrotra.commonlibrary.domain.Banner
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.IndexData
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.ModuleInfo
import com.solrotra.commonlibrary.domain.News
import com.solrotra.commonlibrary.domain.Weather
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.extensions.toKRouter
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.DensityScreenUtils
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.dialog.TipsDialog
import com.solrotra.jtx.R
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity
import com.solrotra.jtx.home.adapter.BannerImageNetAdapter
import com.solrotra.jtx.home.adapter.ChannelCommonAdapter
import com.solrotra.jtx.home.adapter.ChannelTopAdapter
import com.solrotra.jtx.home.adapter.TouTiaoAdapter
import com.solrotra.jtx.search.SearchActivity
import com.solrotra.jtx.home.weather.WeatherWebViewActivity
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.message.MessageActivity
import com.solrotra.jtx.module.floorview.BaseFloorView
import com.solrotra.jtx.module.floorview.BmfwModuleLineView
import com.solrotra.jtx.module.floorview.BmfwModuleView
import com.solrotra.jtx.module.floorview.CityLifeModuleLineView
import com.solrotra.jtx.module.floorview.CityLifeModuleView
import com.solrotra.jtx.module.floorview.DepartWorkModuleLineView
import com.solrotra.jtx.module.floorview.DepartWorkModuleView
import com.solrotra.jtx.module.floorview.HotModuleLineView
import com.solrotra.jtx.module.floorview.HotModuleView
import com.solrotra.jtx.module.floorview.ThemeWorkModuleLineView
import com.solrotra.jtx.module.floorview.ThemeWorkModuleView
import com.solrotra.jtx.module.floorview.TrafficModuleLineView
import com.solrotra.jtx.module.floorview.TrafficModuleView
import com.solrotra.jtx.module.floorview.TravelModuleLineView
import com.solrotra.jtx.module.floorview.TravelModuleView
import com.solrotra.jtx.module.floorview.YljkModuleLineView
import com.solrotra.jtx.module.floorview.YljkModuleView
import com.solrotra.jtx.scan.ScanPaymentActivity
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.stx.xmarqueeview.XMarqueeView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment3 : MyBaseFragment() {

    /**
     * Maps each module style code to the floor view created for it. initCardViewMap rewrites all
     * sixteen keys from the module fields, so a key whose kind is missing from the latest payload
     * can still point at a view built on an earlier load.
     */
    private val mViewMap = mutableMapOf<String, BaseFloorView?>()
    /**
     * Per-style flag read by setViewVisibility: true shows the mapped view and false hides it.
     * initCardViewIsShow resets all sixteen keys to false, and then the kinds in the payload are
     * set back to true.
     */
    private val mViewMapIsShow = mutableMapOf<String, Boolean>()

    private lateinit var mRootView: View

    private var mTopChannelAdapter: ChannelTopAdapter? = null
    private var mTouTiaoAdapter: TouTiaoAdapter? = null
    private var mCommonChannelAdapter: ChannelCommonAdapter? = null

    /**
     * One slot per card-style floor module. initConfigurableModule replaces a slot each time its
     * style code appears, and initCardViewMap copies the slots into mViewMap.
     */
    private var mHotModuleView: BaseFloorView? = null
    private var mTrafficModuleView: BaseFloorView? = null
    private var mCityLifeModuleView: BaseFloorView? = null
    private var mBmfwModuleView: BaseFloorView? = null
    private var mThemeWorkModuleView: BaseFloorView? = null
    private var mDepartWorkModuleView: BaseFloorView? = null
    private var mTravelModuleView: BaseFloorView? = null
    private var mYljkModuleView: BaseFloorView? = null

    /**
     * Same as the card slots above, for the variants created from the *_line style codes.
     */
    private var mHotModuleLineView: BaseFloorView? = null
    private var mTrafficModuleLineView: BaseFloorView? = null
    private var mCityLifeModuleLineView: BaseFloorView? = null
    private var mBmfwModuleLineView: BaseFloorView? = null
    private var mThemeWorkModuleLineView: BaseFloorView? = null
    private var mDepartWorkModuleLineView: BaseFloorView? = null
    private var mTravelModuleLineView: BaseFloorView? = null
    private var mYljkModuleLineView: BaseFloorView? = null

    /**
     * Last non-null payload passed to setView, from either the cache or the network.
     * showEmptyViewByData chooses between the empty view and the content only by whether this is
     * still null.
     */
    private var mData: IndexData? = null

    /**
     * Scroll distance in pixels over which the toolbar fades from clear to opaque white.
     * initToolbar sets it to 130dp converted to px, minus the status bar height.
     */
    private var mHeight: Int = 0

    /**
     * Latest vertical scroll offset, kept so onCreateImmersionBar can restore the matching status
     * bar font when the fragment becomes visible again.
     */
    private var mScrollY: Int = 0
    /**
     * Set to true at the end of onInitView and by the login and channel events. onResume and
     * setUserVisibleHint then call loadData once while the fragment is visible, and clear the
     * flag.
     */
    private var isFirst = false

    override fun setLayoutId(): Int = R.layout.fragment_home

    override fun enabledImmersionBar(): Boolean = true

    @SuppressLint("InflateParams")
    override fun onInitView(rootView: View) {
        // Must be assigned first. Every init helper below looks up views through mRootView, and
        // reading the lateinit property before this throws.
        mRootView = rootView
        // Lets setUserVisibleHint apply the status bar styling only after the views exist.
        isInitView = true
        initToolbar()
        initScrollViewListener()
        initOnClick()
        // initData starts the network request before getCacheData reads the cache. Both results
        // pass through setView, so whichever callback runs last decides what is shown.
        initData()
        initLoginHint()

        val refreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        initRefreshLayout(refreshLayout)

        getCacheData()

        // Set after initData has already called loadData. The first onResume while visible, or the
        // first visibility change after resume, therefore loads again and clears the flag.
        isFirst = true
        // This registration pairs with the guarded unregister in onDestroy. The event method
        // reloads on the login and channel-save codes.
        EventBus.getDefault().register(this)

        // mScrollY is still 0 here, so the light status bar font branch is taken.
        onCreateImmersionBar()
    }

    /**
     *  根据登录状态显示或隐藏未登录提示
     */
    private fun initLoginHint() {
        // Logged-in users never see the login prompt strip. Guests see it here; they can close it
        // with unLoginCloseIv, and showEmptyViewByData hides it when there is no data.
        if (LoginUtil.isLogin()) {
            val unLoginLl = mRootView.findViewById<LinearLayout>(R.id.unLoginLl)
            unLoginLl.visibility = View.GONE
        } else {
            val unLoginLl = mRootView.findViewById<LinearLayout>(R.id.unLoginLl)
            unLoginLl.visibility = View.VISIBLE
        }
    }

    private fun initToolbar() {
        val toolbar = mRootView.findViewById<Toolbar>(R.id.toolbar)
        // Alpha 0 makes the toolbar fully transparent at rest, and the scroll listener raises it.
        toolbar?.setBackgroundColor(Color.argb(0, 255, 255, 255))
        // Example: if 130dp is 390px and the status bar is 72px, mHeight is 318, so the toolbar
        // becomes fully opaque after 318px of scrolling.
        mHeight = DensityScreenUtils.dip2px(context, 130f) - DensityScreenUtils.getStatusBarHeight(context)
    }

    private fun initData() {
        // On each view init, the selected city is reset to the located city before loading.
        Constants.CURR_SELECT_CITY_CODE = Constants.CURR_LOCATION_CITY_CODE
        loadData()
    }

    private fun initScrollViewListener() {
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            mScrollY = scrollY
            // There are three bands. At the top or above, the bar is clear with light styling.
            // Below mHeight, the alpha of the white background grows linearly, and the styling
            // flips once half of mHeight is passed. Beyond mHeight, the bar is opaque white with
            // dark styling.
            when {
                scrollY <= 0 -> {
                    val toolbar = mRootView.findViewById<Toolbar>(R.id.toolbar)
                    toolbar?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                    changeActionBarTransparent()
                }
                (1 <= scrollY) && (scrollY < mHeight) -> {
                    // Worked example with mHeight 300: scrollY 150 gives 255 * 0.5 = 127.5,
                    // truncated to alpha 127. Since 150 is not greater than 150, the light styling
                    // stays. At scrollY 151 the styling switches to dark.
                    val alpha: Float = 255 * (scrollY.toFloat() / mHeight)
                    val toolbar = mRootView.findViewById<Toolbar>(R.id.toolbar)
                    toolbar?.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                    if (scrollY > mHeight / 2) {
                        changeActionBarWhite()
                    } else {
                        changeActionBarTransparent()
                    }
                }
                else -> {
                    val toolbar = mRootView.findViewById<Toolbar>(R.id.toolbar)
                    toolbar?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    changeActionBarWhite()
                }
            }

        })
    }


    /**
     *  更改首页收起状态下的视图状态
     */
    private fun changeActionBarWhite() {
        // Swaps the weather texts, search box and top icons to their dark variants so they stay
        // readable over the white toolbar. statusBarDarkFont(true) does the same for the system
        // status bar.
        mRootView.findViewById<TextView>(R.id.weatherDataText).setTextColor(resources.getColor(R.color.color_black2f))
        mRootView.findViewById<TextView>(R.id.weatherDesText).setTextColor(resources.getColor(R.color.color_black2f))
        mRootView.findViewById<TextView>(R.id.textSearch).setBackgroundResource(R.drawable.shape_search_grey_ver1)
        mRootView.findViewById<ImageView>(R.id.ivTopScan).setImageResource(R.mipmap.ic_top_scan_black)
        mRootView.findViewById<ImageView>(R.id.ivTopNews).setImageResource(R.mipmap.ic_top_news_black)

        immersionBar.titleBar(mRootView.findViewById<Toolbar>(R.id.toolbar))
            .navigationBarColor(R.color.colorPrimary)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     *  更改首页展开状态下的视图状态
     */
    private fun changeActionBarTransparent() {
        // Mirror of changeActionBarWhite. It sets color_FFFFFFFF weather text, the light search
        // box and icons, and a light status bar font.
        mRootView.findViewById<TextView>(R.id.weatherDataText).setTextColor(resources.getColor(R.color.color_FFFFFFFF))
        mRootView.findViewById<TextView>(R.id.weatherDesText).setTextColor(resources.getColor(R.color.color_FFFFFFFF))
        mRootView.findViewById<TextView>(R.id.textSearch).setBackgroundResource(R.drawable.shape_search_ver1)
        mRootView.findViewById<ImageView>(R.id.ivTopScan).setImageResource(R.mipmap.ic_top_scan)
        mRootView.findViewById<ImageView>(R.id.ivTopNews).setImageResource(R.mipmap.ic_top_news)

        immersionBar.titleBar(mRootView.findViewById<Toolbar>(R.id.toolbar))
            .navigationBarColor(R.color.colorPrimary)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * Pull-to-refresh path from the base class, which reloads the same network payload.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadData()
    }

    private fun loadData() {
        // loadData always shows the loading indicator. The event handler calls loadDataNoToken
        // directly and skips it.
        showLoading()
        loadDataNoToken()
    }

    private fun getIndexMyAppData() {
        // Called only for logged-in users, after the main payload arrives. Its rows replace the
        // common-service grid that setView fills with defaults for guests.
        val service = NetWorkUtil.create().getIndexMyAppData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        service.mySubscribe({ entity ->
            setCommonServiceView(entity.data.rows)
        }, {
            // On failure, the grid keeps whatever setView or an earlier call put there.
            showToast("获取常用服务列表失败")
        })
    }

    private fun loadDataNoToken() {
        // Fetches the main index payload. Both success and failure end the refresh animation and
        // the loading indicator before doing anything else.
        val service = NetWorkUtil.create().getIndexNoTokenData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        service.mySubscribe({ entity ->
            finishRefresh()
            hideLoading()

            // The payload is cached before rendering, under the same key getCacheData reads, so
            // cached content can be shown before the network answers next time.
            saveCacheData(entity?.data)
            setView(entity?.data)
            // Logged-in users then get their own common services from a second request. Guests
            // keep the first seven userApp entries chosen in setView.
            if (LoginUtil.isLogin()) {
                getIndexMyAppData()
            }
            // Runs after setView, so mData reflects this response when it is non-null. A null
            // payload leaves the previous mData in place, so earlier cached content stays visible.
            showEmptyViewByData()
        }, {
            showToast(it.message)
            hideLoading()
            finishRefresh()
            // The error code picks the empty-view variant only when nothing has been rendered yet;
            // otherwise the old content stays.
            showEmptyViewByData(it.code)
        })
    }

    /**
     * Defaults to NET_NO_DATA for the success path, where a response arrived but nothing has been
     * rendered.
     */
    private fun showEmptyViewByData(code: Int = Constants.NET_NO_DATA) {
        if (mData == null) {
            // With no data, the toolbar and login prompt are hidden too, so only the empty view
            // remains over layoutContentScroll.
            showEmptyView(layoutContentScroll, code)

            val toolbar = mRootView.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.visibility = View.GONE
            val unLoginLl = mRootView.findViewById<LinearLayout>(R.id.unLoginLl)
            unLoginLl?.visibility = View.GONE
        } else {
            dissmissEmptyView()
            val toolbar = mRootView.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.visibility = View.VISIBLE
            // The login prompt is shown again for guests, even if it was closed earlier with
            // unLoginCloseIv.
            if (!LoginUtil.isLogin()) {
                val unLoginLl = mRootView.findViewById<LinearLayout>(R.id.unLoginLl)
                unLoginLl?.visibility = View.VISIBLE
            }
        }
    }

    private fun setView(data: IndexData?) {
        // Null payloads, such as a cache entry that parses to null, are ignored and leave both the
        // screen and mData unchanged.
        data ?: return
        this.mData = data

        setBannerView(data.banner)
        setWeather(data.weather)
        setTopChannelView(data.topApp)
        setTouTiaoView(data.headline)
        // Guests get userApp entries 0 to 6. setCommonServiceView then appends a more item, giving
        // eight cells, which fill two rows of the four-column grid. Logged-in users skip this and
        // wait for getIndexMyAppData.
        if (!LoginUtil.isLogin()) {
            // 未登录时展示默认常用服务
            val tempList = data.userApp?.filterIndexed { index, _ ->
                index < 7
            }
            setCommonServiceView(tempList?.toMutableList())
        }

        // Runs last, so the configurable modules are rebuilt after the fixed header sections.
        setChanelListView(data.kinds)
    }

    /**
     * Rebuilds the configurable module column. It clears the container, creates one floor view per
     * listed style code in list order, appends the bottom view, and then binds the data and
     * visibility.
     */
    private fun setChanelListView(data: MutableList<ModuleInfo>?) {
        // For a missing or empty list, every mapped module is hidden, the container is emptied,
        // and only the bottom view is added back.
        if (data == null || data.isEmpty()) {
            initCardViewIsShow()
            setViewVisibility()
            removeAllConfigurableModule()
            addMoreView()
            return
        }
        removeAllConfigurableModule()

        // This first pass only creates and attaches views, in payload order. A style code that
        // matches no branch adds nothing. If a code repeats, each occurrence adds a view, but the
        // field keeps only the last one.
        for (moduleInfo in data) {
            // Each module must carry a style, because a null style throws here.
            val kind = moduleInfo.style!!.code
            initConfigurableModule(kind)
        }

        // Added after all modules, so the bottom view stays at the end of the container.
        addMoreView()

        // The map must be rebuilt after the first pass, because the fields it copies were just
        // replaced with new views.
        initCardViewMap()
        initCardViewIsShow()
        // This second pass marks each listed kind visible and hands its ModuleInfo to the mapped
        // view. A kind with no mapped view gets a true flag, but the null-safe call does nothing
        // for it.
        for (moduleInfo in data) {
            val moduleStyle = moduleInfo.style!!
            val kind = moduleStyle.code
            mViewMapIsShow[kind] = true
            mViewMap[kind]?.setView(moduleInfo)
        }

        setViewVisibility()
    }


    private fun setViewVisibility() {
        // Applies the flags to the mapped views. Keys with no view, whether never created or
        // unknown, are skipped by the null-safe access.
        for ((kin, value) in mViewMapIsShow) {
            if (value) {
                mViewMap[kin]?.visibility = View.VISIBLE
            } else {
                mViewMap[kin]?.visibility = View.GONE
            }
        }

    }

    /**
     * Fills the four-column common-service grid. An empty list returns early and keeps the current
     * items.
     */
    private fun setCommonServiceView(commonChannelList: MutableList<Channel>?) {
        commonChannelList ?: return
        if (commonChannelList.isNullOrEmpty()) {
            return
        }
        if (mCommonChannelAdapter == null) {
            mCommonChannelAdapter = ChannelCommonAdapter(activity!!, CommonChannelClickHandler)

            // 添加更多
            val moreChannel = Channel(type = -1, appName = "更多服务")
            // Appends a more item with type -1 to the list passed in, so the caller's list grows
            // by one. For guests, that list is the filtered copy made in setView.
            commonChannelList.add(moreChannel)

            mCommonChannelAdapter?.setData(commonChannelList)
            val recyclerView = mRootView.findViewById<RecyclerView>(R.id.recyclerViewCommonChannel)
            recyclerView?.adapter = mCommonChannelAdapter
        } else {
            // 添加更多
            val moreChannel = Channel(type = -1, appName = "更多服务")
            commonChannelList.add(moreChannel)

            mCommonChannelAdapter?.setData(commonChannelList)
            mCommonChannelAdapter?.notifyDataSetChanged()
        }
        // The grid never scrolls itself and nested scrolling is off, so the surrounding
        // NestedScrollView handles all scrolling. A new layout manager is set on every call.
        val mLayoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val recyclerView = mRootView.findViewById<RecyclerView>(R.id.recyclerViewCommonChannel)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.isNestedScrollingEnabled = false
    }

    private fun setTouTiaoView(newsList: MutableList<News>?) {
        newsList ?: return
        if (newsList.isNullOrEmpty())
            return
        // 设置头条信息
        if (mTouTiaoAdapter == null) {
            // The adapter is attached to the marquee only once. Later payloads only replace its
            // data, and startLoop runs on both paths.
            mTouTiaoAdapter = TouTiaoAdapter(newsList, context)
            val touTiaoView = mRootView.findViewById<XMarqueeView>(R.id.marqueeView)
            touTiaoView?.setAdapter(mTouTiaoAdapter)
        } else {
            mTouTiaoAdapter?.setData(newsList)
        }
        mTouTiaoAdapter?.startLoop()
    }

    private fun setTopChannelView(myChannelList: MutableList<Channel>?) {
        myChannelList ?: return
        if (myChannelList.isNullOrEmpty())
            return
        // The first call creates the three-column top grid adapter. Later calls replace its data
        // list in place and notify a full change.
        if (mTopChannelAdapter == null) {
            mTopChannelAdapter = ChannelTopAdapter(activity!!, TopChannelClickHandler)
            mTopChannelAdapter?.setData(myChannelList)
            val recyclerView = mRootView.findViewById<RecyclerView>(R.id.recyclerViewTopChannel)
            recyclerView?.adapter = mTopChannelAdapter
        } else {
            mTopChannelAdapter?.data?.clear()
            mTopChannelAdapter?.data?.addAll(myChannelList)
            mTopChannelAdapter?.notifyDataSetChanged()
        }
        val mLayoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val recyclerView = mRootView.findViewById<RecyclerView>(R.id.recyclerViewTopChannel)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.isNestedScrollingEnabled = false
    }

    @Suppress("UNCHECKED_CAST")
    private fun setBannerView(bannerList: MutableList<Banner>?) {
        bannerList ?: return
        if (bannerList.isNullOrEmpty()) {
            return
        }
        // Only the image URLs go to the adapter, so picList and bannerList share indices, and a
        // click position indexes bannerList directly.
        val picList = arrayListOf<String>()
        for (topBanner in bannerList) {
            picList.add(topBanner.pic)
        }
        // This cast lets the image adapter fit the Banner<Any, ...> type the view is looked up as,
        // which is why the function suppresses UNCHECKED_CAST.
        mRootView.findViewById<com.youth.banner.Banner<Any, BannerAdapter<Any, *>>>(R.id.banner)
            ?.setAdapter(BannerImageNetAdapter(picList) as BannerAdapter<Any, *>)
        mRootView.findViewById<com.youth.banner.Banner<Any, BannerAdapter<Any, *>>>(R.id.banner)
            ?.setIndicator(CircleIndicator(activity))
        mRootView.findViewById<com.youth.banner.Banner<Any, BannerAdapter<Any, *>>>(R.id.banner)
            ?.setOnBannerListener(object : OnBannerListener<Any> {
            override fun OnBannerClick(data: Any?, position: Int) {
                // The size check guards the index into bannerList, which has the same length as
                // picList.
                if (picList.size > position) {
                    val banner = bannerList[position]
                    // Type 1 banners never open the web view. Logged-in users whose regSource is 1
                    // go to the krouter/gjt/GjtActivity route, guests go to login, and other
                    // logged-in users get a toast.
                    if (banner.type == 1) {
                        // 桂建通
                        if (LoginUtil.isLogin()) {
                            val userInfo = LoginUtil.getUserInfo()
                            // getUserInfo must be non-null whenever isLogin is true, or this
                            // throws.
                            if (userInfo!!.regSource == 1) {

                                activity?.run { this.toKRouter("krouter/gjt/GjtActivity") }
                                return
                            }
                        }
                        if (!LoginUtil.isLogin()) {
                            startActivity(LoginActivity::class.java)
                        } else {
                            showToast("您不是桂建通用户，请使用桂建通账户登录")
                        }
                        return
                    }
                    // Other banners open DsBridgeWebViewActivity only when they have a url. Title
                    // and provide are added only when non-empty, while appType is always passed.
                    if (!StringUtil.isEmpty(banner.url)) {
                        val bundle = Intent()
                        if (!StringUtil.isEmpty(banner.url)) {
                            bundle.putExtra("url", banner.url)
                        }
                        if (!StringUtil.isEmpty(banner.title)) {
                            bundle.putExtra("title", banner.title)
                        }
                        if (!StringUtil.isEmpty(banner.provide)) {
                            bundle.putExtra("provide", banner.provide)
                        }
                        bundle.putExtra("appType", banner.appType)
                        startActivity(DsBridgeWebViewActivity::class.java, bundle)
                    }
                }
            }
        })

    }

    /**
     * A missing weather object leaves the previous texts. Otherwise, fl fills the data text and
     * condTxt fills the description.
     */
    private fun setWeather(weather: Weather?) {
        weather ?: return
        val weatherDataText = mRootView.findViewById<TextView>(R.id.weatherDataText)
        weatherDataText?.text = weather.fl
        val weatherDesText = mRootView.findViewById<TextView>(R.id.weatherDesText)
        weatherDesText?.text = weather.condTxt
    }

    private fun addConfigurableModule(view: View) {
        // Views are appended in call order, which sets the module order on screen.
        mRootView.findViewById<LinearLayout>(R.id.configurableModuleContent)?.addView(view)
    }

    private fun removeAllConfigurableModule() {
        mRootView.findViewById<LinearLayout>(R.id.configurableModuleContent)?.removeAllViews()
    }

    private fun addMoreView() {
        // Inflated with a null parent, so the LinearLayout supplies default layout params when the
        // view is added.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_home_bottom, null)
        addConfigurableModule(view)
    }

    override fun onResume() {
        super.onResume()
        // Reloads once per isFirst when the fragment is both resumed and visible.
        // setUserVisibleHint covers the opposite order, where visibility arrives after resume.
        if (userVisibleHint && isFirst) {
            loadData()
            isFirst = false
        }
        // Banner autoplay starts here and is stopped in onStop.
        if (mRootView.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner) != null) {
            mRootView.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner).start()
        }
    }

    private fun initOnClick() {
        // Opens the fixed weather page URL with a fixed title in WeatherWebViewActivity, passing
        // noTitle as false.
        mRootView.findViewById<LinearLayout>(R.id.layoutWeather)?.setOnClickListener {
            val intent = Intent(activity, WeatherWebViewActivity::class.java)
            intent.putExtra("url", "http://wx.weather.com.cn/mweather/101300501.shtml#1")
            intent.putExtra("title", "天气预报")
            intent.putExtra("noTitle", false)
            startActivity(intent)
        }

        mRootView.findViewById<TextView>(R.id.textSearch)?.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }

        mRootView.findViewById<FrameLayout>(R.id.laboutMsg)?.setOnClickListener {
            // The badge is hidden before messages open, and nothing in this class shows it again.
            imgBadge.visibility = View.GONE
            startActivity(MessageActivity::class.java)
        }

        mRootView.findViewById<FrameLayout>(R.id.laboutScan)?.setOnClickListener {
            // Scanning goes through the camera permission check instead of starting the scanner
            // directly.
            getCameraPermission()
        }

        mRootView.findViewById<ImageView>(R.id.unLoginCloseIv)?.setOnClickListener {
            // Closing only hides the strip; showEmptyViewByData or initLoginHint can show it again
            // for a guest.
            mRootView.findViewById<LinearLayout>(R.id.unLoginLl).visibility = View.GONE
        }

        mRootView.findViewById<TextView>(R.id.toLoginTv)?.setOnClickListener {
            startActivity(LoginActivity::class.java)
        }

    }

    /**
     * Initialized with the instance like every property, so it stays false until onInitView runs,
     * even though it is declared here.
     */
    private var isInitView = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Status bar styling needs the toolbar view, so it is reapplied on becoming visible only
        // after onInitView has run.
        if (isVisibleToUser && isInitView) {
            onCreateImmersionBar()
        }

        if (isVisibleToUser && isResumed && isFirst) {
            loadData()
            isFirst = false
        }
    }

    private fun onCreateImmersionBar() {
        // Uses the same threshold as the scroll listener: past half of mHeight the dark font is
        // used, otherwise the light one. Example: with mHeight 300 and mScrollY 200, the dark font
        // is restored.
        if (mScrollY > mHeight / 2) {
            immersionBar.titleBar(mRootView.findViewById<Toolbar>(R.id.toolbar))
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .navigationBarWithKitkatEnable(false)
                .init()
        } else {
            immersionBar.titleBar(mRootView.findViewById<Toolbar>(R.id.toolbar))
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .navigationBarWithKitkatEnable(false)
                .init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded so that unregister runs only while the registration from onInitView is active.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(msg: MessageEvent<*>) {
        // Both events reload through loadDataNoToken without the loading indicator. They also set
        // isFirst, so the next onResume or visibility change while shown loads again.
        val code = msg.code
        if (code == EventCode.LOGIN_STATUS_CHANGE) {
            LogUtils.d("登录状态改变时，刷新界面 -- home")
            isFirst = true
            // A login change also updates the prompt strip before reloading.
            initLoginHint()
            loadDataNoToken()

        } else if (code == EventCode.Cont.CHANNEL_SAVE_SUCCESS) {
            LogUtils.d("保存我的应用时，刷新界面 -- home")
            isFirst = true
            loadDataNoToken()
        }
    }


    private fun saveCacheData(data: IndexData?) {
        // The key is CACHE_HOME followed by the selected city, so each city has its own cached
        // payload. getCacheData must build the same key.
        RxAnsyUtil.saveCacheData(Constants.Cont.CACHE_HOME + Constants.CURR_SELECT_CITY, Gson().toJson(data))
    }

    private fun getCacheData() {
        RxAnsyUtil.getCacheData(Constants.Cont.CACHE_HOME + Constants.CURR_SELECT_CITY, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                // The callback value is cast to String, and an empty string skips rendering.
                val jsonString = obj as String

                if (StringUtil.isEmpty(jsonString)) {
                    return
                }
                // Parsed data goes through setView like a network response. This also sets mData,
                // so showEmptyViewByData treats the screen as filled.
                val data = Gson().fromJson(jsonString, IndexData::class.java)
                setView(data)
            }

        })
    }

    /**
     * Copies the current module fields into the map under their style constants. Call it only
     * after initConfigurableModule has created the views for this payload.
     */
    private fun initCardViewMap() {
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

    }

    /**
     * Resets the visibility flags of all sixteen keys to false. Kinds listed in the payload are
     * switched back on afterwards.
     */
    private fun initCardViewIsShow() {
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
    }

    /**
     * Creates and appends one floor view for a style code. The string literals here are matched
     * against style.code, while the map uses Constants.Cont keys, so binding reaches the new view
     * only when the two hold the same values.
     */
    private fun initConfigurableModule(styleKind: String) {
        when (styleKind) {
            "bmfw" -> {
                mBmfwModuleView = BmfwModuleView(activity!!)
                addConfigurableModule(mBmfwModuleView as View)
            }
            "bmfw_line" -> {
                mBmfwModuleLineView = BmfwModuleLineView(activity!!)
                addConfigurableModule(mBmfwModuleLineView as View)
            }
            "cssh" -> {
                mCityLifeModuleView = CityLifeModuleView(activity!!)
                addConfigurableModule(mCityLifeModuleView as View)
            }
            "cssh_line" -> {
                mCityLifeModuleLineView = CityLifeModuleLineView(activity!!)
                addConfigurableModule(mCityLifeModuleLineView as View)
            }
            "bmbs" -> {
                mDepartWorkModuleView = DepartWorkModuleView(activity!!)
                addConfigurableModule(mDepartWorkModuleView as View)
            }
            "bmbs_line" -> {
                mDepartWorkModuleLineView = DepartWorkModuleLineView(activity!!)
                addConfigurableModule(mDepartWorkModuleLineView as View)
            }
            "rmfw" -> {
                mHotModuleView = HotModuleView(activity!!)
                addConfigurableModule(mHotModuleView as View)
            }
            "rmfw_line" -> {
                mHotModuleLineView = HotModuleLineView(activity!!)
                addConfigurableModule(mHotModuleLineView as View)
            }
            "ztbs" -> {
                mThemeWorkModuleView = ThemeWorkModuleView(activity!!)
                addConfigurableModule(mThemeWorkModuleView as View)
            }
            "ztbs_line" -> {
                mThemeWorkModuleLineView = ThemeWorkModuleLineView(activity!!)
                addConfigurableModule(mThemeWorkModuleLineView as View)
            }
            "jtcx" -> {
                mTrafficModuleView = TrafficModuleView(activity!!)
                addConfigurableModule(mTrafficModuleView as View)
            }
            "jtcx_line" -> {
                mTrafficModuleLineView = TrafficModuleLineView(activity!!)
                addConfigurableModule(mTrafficModuleLineView as View)
            }
            "lyfw" -> {
                mTravelModuleView = TravelModuleView(activity!!)
                addConfigurableModule(mTravelModuleView as View)
            }
            "lyfw_line" -> {
                mTravelModuleLineView = TravelModuleLineView(activity!!)
                addConfigurableModule(mTravelModuleLineView as View)
            }
            "yljk" -> {
                mYljkModuleView = YljkModuleView(activity!!)
                addConfigurableModule(mYljkModuleView as View)
            }
            "yljk_line" -> {
                mYljkModuleLineView = YljkModuleLineView(activity!!)
                addConfigurableModule(mYljkModuleLineView as View)
            }
        }
    }

    private fun getCameraPermission() {
        // Runtime camera checks apply from API 23, and older versions start the scanner at once.
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查相机权限
            LogUtils.d("zc", "需要请求权限")
            // If the permission is already granted, the request is skipped. Request code 10013
            // ties this request to the matching branches in onPermissionFail and
            // onPermissionSuccess.
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 申请权限
                needPermission(10013, Manifest.permission.CAMERA)
            } else {
                startActivity(ScanPaymentActivity::class.java)
            }
        } else {
            startActivity(ScanPaymentActivity::class.java)
        }
    }

    override fun onPermissionFail(requestCode: Int) {
        when (requestCode) {
            10013 -> {
                // A denial shows a dialog offering to open the app's settings page.
                showNormalDialog("获取相机权限失败，会导致部分功能无法正常使用")
            }
        }
        super.onPermissionFail(requestCode)
    }

    override fun onPermissionSuccess(requestCode: Int) {
        when (requestCode) {
            10013 -> {
                // A grant opens the scanner right away, the same as when the permission was
                // already held.
                startActivity(ScanPaymentActivity::class.java)
            }
        }
        super.onPermissionSuccess(requestCode)
    }

    private fun showNormalDialog(msg: String) {
        // The negative button only dismisses, through DialogCancelClickHandler. The positive
        // button opens the app settings and then dismisses.
        TipsDialog.Builder(activity).setMessage(msg).setNegativeButton("取消",
            DialogCancelClickHandler).setPositiveButton("开启权限") { dialog, _: Int ->
            getAppDetailSettingIntent()
            dialog?.dismiss()
        }.create().show()
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun getAppDetailSettingIntent() {
        val localIntent = Intent()
        // The NEW_TASK flag is set before either branch fills in the target.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        when {
            // The two branches cover every API level. Level 9 and above use the application
            // details settings action with a package URI. Level 8 and below target the settings
            // app's InstalledAppDetails class by name.
            Build.VERSION.SDK_INT >= 9 -> {
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                localIntent.data = Uri.fromParts("package", activity!!.packageName, null)
            }
            Build.VERSION.SDK_INT <= 8 -> {
                localIntent.action = Intent.ACTION_VIEW
                localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
                localIntent.putExtra("com.android.settings.ApplicationPkgName", activity!!.packageName)
            }
        }
        startActivity(localIntent)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with start in onResume, so banner autoplay halts while the fragment is stopped.
        if (mRootView.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner) != null) {
            mRootView.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner).stop()
        }
    }
}

/**
 * Stateless listener for the dialog's cancel button, which only dismisses the dialog.
 */
private object DialogCancelClickHandler : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/**
 * Items whose id is -1 are not opened. Every other common-service item goes to prepareGoto.
 */
private val CommonChannelClickHandler: (Channel) -> Unit = { channel ->
    if (channel.id != -1) {
        prepareGoto(channel)
    }
}


/**
 * Top-grid items all go to prepareGoto without filtering.
 */
private val TopChannelClickHandler: (Channel) -> Unit = { channel ->
    prepareGoto(channel)
}
