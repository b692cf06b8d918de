/*
 * Shows the user's own apps and every service grouped by category in one vertical RecyclerView,
 * and lets a logged-in user edit and save their own-app list. initViews builds the list: a
 * wrapping adapter puts four header views and one footer around the service adapter. It then shows
 * cached ChannelData, and onResume asks the server for fresh data, which is cached and handed to
 * handleChannelData to fill the adapters and the two synced category TabLayouts. EventBus messages
 * add or remove channels in myChannelList; Save posts the ids, and Cancel restores the
 * myChannelListInitial snapshot. Scroll offsets map to tabs through child heights measured lazily
 * by calculateItemHeight, and opening a channel records it in a most-recent-first list in shared
 * preferences.
 */
package com.solrotra.jtx.channel_activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.framework.extensions.launchActivity
import com.android.framework.extensions.toast
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.ChannelCate
import com.solrotra.commonlibrary.domain.ChannelData
import com.solrotra.commonlibrary.domain.ChannelGould
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.extensions.toKRouter
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.MyPageIndicator
import com.solrotra.commonlibrary.widget.RecyclerAdapterWithHF
import com.solrotra.commonlibrary.widget.horizontalpageview.PagingScrollHelper
import com.solrotra.jtx.R
import com.solrotra.jtx.channel.ChannelAdapter
import com.solrotra.jtx.channel.ChannelBaseAdapter
import com.solrotra.jtx.channel.SimpleIconAdapter
import com.solrotra.jtx.channel.SimpleIconDelAdapter
import com.solrotra.jtx.channel.carservice.CarOwnerServiceActivity
import com.solrotra.jtx.channel.epidemicReport.EpidemicReportActivity
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity
import com.solrotra.jtx.home.search.SearchActivity
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.my.LivingPaymentActivity
import com.solrotra.jtx.my.cert.CertActivity
import com.solrotra.jtx.widget.tabLayout.TabLayout
import com.gcssloop.widget.PagerGridLayoutManager
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen listing the user's own apps and all services grouped by category.
 */
class ChannelActivity : MyBaseActivity() {

    /**
     * Set true in initViews; until then the emitter in setScrollByKind returns without emitting
     * anything.
     */
    private var isAttached = false
    private var needRefresh = false
    /**
     * Guards loadData so only one channel request runs at a time; set before each request and
     * cleared in both its success and error callbacks.
     */
    private var isRequesting = false
    /**
     * True while the own-app list is being edited; updateEditView, setAllServiceLayout,
     * setNearestLayout and scrollToPosition all read it.
     */
    private var isEditStatus: Boolean = false
    /**
     * Screen Y of viewLine1; calculateItemHeight measures it only while the value is still zero or
     * less.
     */
    private var lineScreenY: Int = 0
    /**
     * Last ChannelData whose rows were non-null, from cache or network; a null rows payload never
     * replaces it, and showEmptyViewByData uses it to choose between the empty view and the
     * content.
     */
    private var data: ChannelData? = null
    /**
     * Wraps allServiceAdapter; initAdapter adds four headers in a fixed order before the group
     * rows, and calculateItemHeight, setTabSelect and scrollToPosition all rely on that child
     * order.
     */
    private lateinit var adapterWithHeaderFooter: RecyclerAdapterWithHF
    /**
     * Height picked by setNearestLayout for the recent-use grid: one row's dimension or two rows'
     * dimension.
     */
    private var nearestLayoutHeight: Float = 0.toFloat()
    /**
     * Horizontal strip of own apps in the edit header; updateEditView always puts it in non-edit
     * mode.
     */
    private lateinit var myChannelEditAdapter: SimpleIconAdapter
    /**
     * Four-column grid of own apps; its edit mode follows isEditStatus. Both adapters are created
     * in initAdapter, so handleChannelData must not run before it.
     */
    private lateinit var myChannelAdapter: SimpleIconDelAdapter
    /**
     * Created once by setAllServiceLayout(null) in initRecycleView, before initAdapter wraps it;
     * later loads only push new data into it.
     */
    private var allServiceAdapter: ChannelAdapter? = null
    /**
     * Working list changed by add and remove events; setMyAppLayout and Cancel hand this same
     * instance to both own-app adapters.
     */
    private var myChannelList: MutableList<Channel>? = null
    /**
     * Snapshot of the last loaded or saved own-app list; Cancel copies it back into myChannelList.
     */
    private var myChannelListInitial: MutableList<Channel>? = null
    /**
     * Header views assigned by the create functions in initAdapter; reading any of them before
     * that throws.
     */
    private lateinit var myLineView: View
    private lateinit var myChannelView: View
    private lateinit var channelLastView: View
    private lateinit var channelTabView: View
    private lateinit var myChannelEditView: View

    /**
     * Summed height of the first three list children; the pinned outer TabLayout shows only once
     * scrollY exceeds it.
     */
    private var tabHeight: Int = 0

    private var kindTitle: String = ""
    /**
     * Drives paging of the recent-use grid when it holds more than eight channels.
     */
    private var scrollHelper: PagingScrollHelper = PagingScrollHelper()
    /**
     * Sent with each channel request; starts at 1, and setQueryFlag reloads only when a different
     * value arrives.
     */
    private var queryFlag:Int = 1
    /**
     * Selected city code recorded when a load last started; -1 until then, so reloadIfUrlChanged
     * does nothing before the first load.
     */
    private var cityCode = -1L

    /**
     * Order matters: initRecycleView creates the adapters and header views that getIntentData and
     * getCacheData may reach through loadData, handleChannelData or setScrollByKind.
     */
    protected override fun initViews() {
        isAttached = true
        needRefresh = true
        initRecycleView()
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayoutChannel)
        initRefreshLayout(refreshLayout)
        // Registered here and unregistered in onDestroy; event() receives the add, remove, login
        // and channel-action messages.
        EventBus.getDefault().register(this)
        initScrollListener()
        getIntentData()
        // Cached data fills the screen first; onResume then requests fresh data from the server.
        getCacheData()
    }

    /**
     * The default flag 1 equals the field's starting value, so an intent without the extra never
     * reloads; it can only scroll to the named kind.
     */
    private fun getIntentData() {
        if (intent != null){
            val queryFlag = intent.getIntExtra("queryFlag",1)
            val kind =  intent.getStringExtra("kind")
            setQueryFlag(queryFlag,kind)
        }
    }

    /**
     * The immersion bar and the back and search listeners are set again on every start.
     */
    protected override fun onStart() {
        super.onStart()
        initImmersionBar()
        initBackAndSearch()

    }

    /**
     * Null data or null rows only hide the loading view and keep the previous data. Otherwise
     * every section is rebuilt in turn; an exception stops the remaining steps silently, and
     * finally still hides the loading view.
     */
    private fun handleChannelData(channelData: ChannelData?) {
        if (channelData?.getRows() == null) {
            hideLoading()
            return
        }
        data = channelData
        showContentView()
        try {
            setAllServiceLayout(channelData.getRows()!!.getAppListKindOrDeptQueryList())
            setMyAppLayout(channelData.getRows()!!.getMyAppList())
            setEditLayout(channelData.getRows()!!.getMyAppList())
            setTabItems(channelData.getRows()!!.getUseKindOrDeptList())
            updateEditView()
        } catch (e: Exception) {
        } finally {
            hideLoading()
        }
    }

    /**
     * Rebuilds the inner tabs (inside the list header) and the outer tabs (pinned at the top)
     * together, one pair per category, with the same code tag on both. A null or empty list keeps
     * the existing tabs. Clearing the listeners first keeps repeated loads from stacking color
     * listeners.
     */
    private fun setTabItems(useKindOrDeptList: List<ChannelCate>?) {
        if (useKindOrDeptList == null || useKindOrDeptList.isEmpty()){
            return
        }
        channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).setTabMode(0)
        findViewById<TabLayout>(R.id.tabLayoutChannel).setTabMode(0)
        channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).removeAllTabs()
        findViewById<TabLayout>(R.id.tabLayoutChannel).removeAllTabs()
        channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).clearOnTabSelectedListeners()
        findViewById<TabLayout>(R.id.tabLayoutChannel).clearOnTabSelectedListeners()
        useKindOrDeptList
                .forEachIndexed { index, kind ->
                    val innerTabItem = channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).newTab()
                    val outerTabItem = findViewById<TabLayout>(R.id.tabLayoutChannel).newTab()
                    innerTabItem.setCustomView(createTabView(kind, index))
                    outerTabItem.setCustomView(createTabView(kind, index))
                    outerTabItem.setTag(kind.code)
                    innerTabItem.setTag(kind.code)
                    channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).addTab(innerTabItem)
                    findViewById<TabLayout>(R.id.tabLayoutChannel).addTab(outerTabItem)
                    // The first pair is selected as it is added, before setTabColorListener runs;
                    // createTabView has already given index 0 the highlight color.
                    if (index == 0) {
                        innerTabItem.select()
                        outerTabItem.select()
                    }
                    // Each click handler captures its own index, selects its tab, and scrolls the
                    // list to that category group.
                    innerTabItem.customView!!.setOnClickListener {
                        innerTabItem.select()
                        onTabClick(index)
                    }
                    outerTabItem.customView!!.setOnClickListener {
                        outerTabItem.select()
                        onTabClick(index)
                    }
                }
        val innerTabLayout = channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner)
        setTabColorListener(innerTabLayout)
        val topTabLayout =  findViewById<TabLayout>(R.id.tabLayoutChannel)
        setTabColorListener(topTabLayout)
    }

    /**
     * Recolors the tab's custom view: the highlight color on select and reselect, grey on
     * unselect. It relies on the custom view being the TextView from createTabView.
     */
    private fun setTabColorListener(tabLayout:TabLayout) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val view = tab.customView
                    (view as TextView).setTextColor(resources.getColor(R.color.color_3a5cff))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val view = tab.customView
                    (view as TextView).setTextColor(resources.getColor(R.color.color_666666))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val view = tab.customView
                    (view as TextView).setTextColor(resources.getColor(R.color.color_3a5cff))
                }
            }

        })
    }

    /**
     * Index 0 gets the highlight color up front, because it is selected before any color listener
     * exists.
     */
    private fun createTabView(cate: ChannelCate, index: Int): TextView {
        val textView = TextView(this)
        textView.text = cate.title
        textView.tag = cate.id
        textView.gravity = Gravity.CENTER
        if (index == 0) {
            textView.setTextColor(resources.getColor(R.color.color_3a5cff))
        } else {
            textView.setTextColor(resources.getColor(R.color.color_666666))
        }
        val tp = textView.paint
        tp.isFakeBoldText = true
        return textView
    }

    /**
     * The adapter is built only on the first call; every call pushes the list and edit flag. For a
     * null or empty list it returns after setDate, without making the RecyclerView visible or
     * notifying the adapter.
     */
    private fun setAllServiceLayout(list: List<ChannelGould>?) {
        if (allServiceAdapter == null) {
            allServiceAdapter = ChannelAdapter(list)
        }
        this.allServiceAdapter?.setIsOnEdit( isEditStatus)
        this.allServiceAdapter?.setDate(list)
        if (list == null || list.isEmpty()) {
            return
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.visibility = VISIBLE
        allServiceAdapter?.notifyDataSetChanged()
    }

    /**
     * Height of each laid-out child of the main list, in child order; rebuilt by
     * calculateItemHeight.
     */
    private val itemHeightList = mutableListOf<Int>()
    /**
     * Child index (3 and up) mapped to cumulative height through that child. mutableMapOf keeps
     * insertion order, so iteration runs in ascending index.
     */
    private val itemHeightMap = mutableMapOf<Int, Int>()
    /**
     * Height of child 3, the tab header; 130 is only the value used before the first measurement.
     */
    private var defaultTitleHeight = 130
    /**
     * Four or fewer channels use one row at the y170 height; more use two rows at y340. Both use
     * four columns, paged horizontally. For example, 6 channels give a single 2x4 page, while 10
     * show the page indicator fixed at 2 pages. Null or empty input hides the whole section.
     */
    private fun setNearestLayout(list: List<Channel>?) {
        if (null == list || list.isEmpty()) {
            val layout = (channelLastView.findViewById<LinearLayout>(R.id.layoutNearest))
            layout.visibility = GONE
            val recvView = (channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest))
            recvView.visibility = GONE
            val text = (channelLastView.findViewById<TextView>(R.id.textNearest))
            text.visibility = GONE
            val view = (channelLastView.findViewById<View>(R.id.lineChannelLast))
            view.visibility = GONE
            return
        }
        val recyclerView: RecyclerView
        val layout: LinearLayout.LayoutParams

        if (list.size <= 4) {
            nearestLayoutHeight = resources.getDimension(R.dimen.y170)
            layout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.y170).toInt())
        } else {
            nearestLayoutHeight = resources.getDimension(R.dimen.y340)
            layout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.y340).toInt())
        }

        recyclerView = channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest)
        recyclerView.layoutParams = layout
        val recvView = (channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest))
        recvView.visibility = VISIBLE
        val view = (channelLastView.findViewById<View>(R.id.lineChannelLast))
        view.visibility = VISIBLE
        val text = (channelLastView.findViewById<TextView>(R.id.textNearest))
        text.visibility = VISIBLE
        channelLastView.visibility = VISIBLE
        recvView.adapter = ChannelBaseAdapter(list)
        val row = if (list.size <= 4) 1 else 2
        val column = 4
        val manager = PagerGridLayoutManager(row, column, PagerGridLayoutManager.HORIZONTAL)
        val recv = (channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest))
        recv.layoutManager = manager
        // Above eight channels a second page exists, so the scroll helper snaps the pages and the
        // indicator follows the manager's page callback.
        if (list.size > 8) {
            val pageIndicatorView = channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator)
            pageIndicatorView.visibility = VISIBLE
            scrollHelper.setUpRecycleView(channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest))
            channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).removeAllViews()
            channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).setPageCount(2)

            manager.setPageListener(object : PagerGridLayoutManager.PageListener {
                override fun b(page: Int) {}
                // This callback forwards the page number to the indicator so it marks that page.
                override fun a(page: Int) {
                    channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).setNextItem(page)
                }
            })
        } else {
            val pageIndicatorView = channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator)
            pageIndicatorView.visibility = GONE
        }
        (recv.adapter as ChannelBaseAdapter).notifyDataSetChanged()
        // The section is hidden in edit mode and shown otherwise.
        if (isEditStatus) {
            val layout = (channelLastView.findViewById<LinearLayout>(R.id.layoutNearest))
            layout.visibility = GONE
        } else {
            val layout = (channelLastView.findViewById<LinearLayout>(R.id.layoutNearest))
            layout.visibility = VISIBLE
        }
    }


    /**
     * An empty or null list changes nothing. Otherwise the server list becomes the working list
     * and is copied into the snapshot, so the snapshot stays a separate list from the one edits
     * change.
     */
    private fun setMyAppLayout(m: MutableList<Channel>?) {
        if (m == null || m.isEmpty()) {
            return
        }
        myChannelList = m
        if (myChannelListInitial == null) {
            myChannelListInitial = mutableListOf()
        }
        this.myChannelListInitial?.clear()
        this.myChannelListInitial?.addAll(this.myChannelList!!)

        myChannelAdapter.setMDate(myChannelList)
        myChannelAdapter.notifyDataSetChanged()
    }

    /**
     * Gets the same list instance as setMyAppLayout, so the strip and the grid show the same
     * channels.
     */
    private fun setEditLayout(myAppList: MutableList<Channel>?) {
        if (myAppList == null || myAppList.isEmpty()) {
            return
        }
        myChannelEditAdapter.setMDate(myAppList)
        myChannelEditAdapter.notifyDataSetChanged()
    }

    /**
     * The base class's refresh hook always triggers a full channel reload.
     */
    override fun refreshData() {
        super.refreshData()
        loadData()
    }

    private fun initClick() {
        // Editing needs a logged-in user; otherwise a toast appears and the login screen opens. A
        // logged-in tap flips edit mode.
        myChannelEditView.findViewById<TextView>(R.id.textEdit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginUtil.isLogin()) {
                    toast("该功能需要登录")
                    launchActivity(LoginActivity::class.java)
                } else {
                    isEditStatus = !isEditStatus
                    updateEditView()
                }
            }

        })

        // Edit mode ends before the save request is sent. The saved ids are the current working
        // list.
        findViewById<TextView>(R.id.textSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isEditStatus = false
                updateEditView()
                saveMyChannelList()
            }

        })

        // Both adapters get the restored list, so any adds or removals since the last load or save
        // are discarded.
        findViewById<TextView>(R.id.textCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancel gives the working list a fresh copy of the snapshot, so later edits leave
                // the snapshot untouched.
                myChannelList = myChannelListInitial?.toMutableList()
                myChannelAdapter.setMDate(myChannelList)
                myChannelAdapter.notifyDataSetChanged()
                myChannelEditAdapter.setMDate(myChannelList)
                myChannelEditAdapter.notifyDataSetChanged()
                isEditStatus = false
                updateEditView()
            }

        })
    }

    /**
     * Joins channel ids with commas and drops the trailing comma; ids 3, 7 and 12 give "3,7,12". A
     * null or empty list returns "[]".
     */
    private fun getSaveMyChannelListStr(): String {
        val stringBuffer = StringBuffer()
        if (null == this.myChannelList || this.myChannelList!!.isEmpty()) {
            return "[]"
        }
        this.myChannelList!!.forEach {
            stringBuffer.append(it.id)
            stringBuffer.append(",")
        }
        stringBuffer.deleteCharAt(stringBuffer.length - 1)
        val result = stringBuffer.toString()
        return result
    }

    /**
     * On success the snapshot is replaced with the saved list, so a later Cancel returns to it. On
     * error the snapshot is left as it was, and only the message is shown.
     */
    private fun saveMyChannelList() {
        showLoading()
        val result = getSaveMyChannelListStr()
        val map = HashMap<String, String>()
        map["ids"] = result
        val observable = NetWorkUtil.create().saveMyChannel(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.mySubscribe({
            hideLoading()
            toast(it.msg)
            this@ChannelActivity.myChannelListInitial?.clear()
            this@ChannelActivity.myChannelListInitial?.addAll(this@ChannelActivity.myChannelList!!)
            isEditStatus = false
            updateEditView()
        }, {
            toast(it.message)
            hideLoading()
        })
    }

    /**
     * Sets isInit because showing or hiding headers changes child heights, so the next scroll
     * measures them again. Edit mode shows cancel, save and the title, hides back and search,
     * swaps the edit header for the my-app grid, and passes the flag to the grid and service
     * adapters.
     */
    private fun updateEditView() {
        isInit = true
        if (isEditStatus) {
            findViewById<TextView>(R.id.textCancel).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.edit_ll).visibility = VISIBLE
            findViewById<TextView>(R.id.textSave).visibility = VISIBLE
            findViewById<TextView>(R.id.textCenterTitle).visibility = VISIBLE
            findViewById<ImageView>(R.id.ivBack).visibility = GONE
            findViewById<TextView>(R.id.textSearch).visibility = GONE

            myChannelEditView.findViewById<LinearLayout>(R.id.layoutEdit).visibility = GONE

            myChannelView.findViewById<LinearLayout>(R.id.layoutMyApp).visibility = VISIBLE
            myLineView.findViewById<LinearLayout>(R.id.myLine).visibility = VISIBLE
        } else {
            findViewById<TextView>(R.id.textCancel).visibility = GONE
            findViewById<LinearLayout>(R.id.edit_ll).visibility = GONE
            findViewById<TextView>(R.id.textSave).visibility = GONE
            findViewById<TextView>(R.id.textCenterTitle).visibility = GONE
            findViewById<ImageView>(R.id.ivBack).visibility = VISIBLE
            findViewById<TextView>(R.id.textSearch).visibility = VISIBLE

            myChannelEditView.findViewById<LinearLayout>(R.id.layoutEdit).visibility = VISIBLE

            myChannelView.findViewById<LinearLayout>(R.id.layoutMyApp).visibility = GONE
            myLineView.findViewById<LinearLayout>(R.id.myLine).visibility = VISIBLE
        }
        // The horizontal strip never enters edit mode; only the grid and the service list follow
        // isEditStatus.
        myChannelEditAdapter.setEditStatus(false)
        myChannelEditAdapter.notifyDataSetChanged()
        myChannelAdapter.setEditStatus(isEditStatus)

        allServiceAdapter?.setIsOnEdit(isEditStatus)
        myChannelAdapter.notifyDataSetChanged()
        allServiceAdapter?.notifyDataSetChanged()
    }

    /**
     * Lets other code switch edit mode; the views update at once.
     */
    fun setEditStatus(isEdit: Boolean) {
        this.isEditStatus = isEdit
        updateEditView()
    }

    /**
     * 初始化RecyclerView列表
     */
    private fun initRecycleView() {
        // setAllServiceLayout(null) must run before initAdapter, because the wrapping adapter
        // takes allServiceAdapter as it is at that moment.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager!!
        setAllServiceLayout(null)
        initAdapter()
    }

    /**
     * Removal depends on the Channel instance or its equals; only the grid adapter is notified.
     */
    private fun removeOnMyAppList(channel: Channel) {
        if (myChannelList == null || myChannelList!!.isEmpty()) {
            return
        }
        this.myChannelList?.remove(channel)
        myChannelAdapter.notifyDataSetChanged()
    }

    /**
     * A channel whose id is already in the list is not added again and a toast says so. Only the
     * grid adapter is notified.
     */
    private fun addToMyAppList(channel: Channel) {
        if (null == myChannelList) {
            myChannelList = mutableListOf<Channel>()
        }
        if (this.myChannelList!!.size > 7) {
            toast("我的应用最多7个，请删除后重试")
            return
        }
        if (myChannelList!!.isEmpty()) {
            myChannelList?.add(channel)
        } else {
            var isHas = false
            this.myChannelList?.forEach {
                if (it.getId() == channel.getId()) {
                    toast("该服务已经添加")
                    isHas = true
                }
            }
            if (!isHas) {
                myChannelList?.add(channel)
            }
        }
        myChannelAdapter.notifyDataSetChanged()
    }

    private fun initAdapter() {
        // Header order fixes child indices 0 to 3: line, edit strip, my-app grid, tabs. Child 4 is
        // the first category group, and the footer comes last.
        adapterWithHeaderFooter = RecyclerAdapterWithHF(allServiceAdapter)
        //addHeaderView 添加头部视图
        //addFooterView 添加底部视图
        adapterWithHeaderFooter.addHeaderView(createMyLineView())
        adapterWithHeaderFooter.addHeaderView(createMyChannelEditView())
        adapterWithHeaderFooter.addHeaderView(createMyChannelView())
        adapterWithHeaderFooter.addHeaderView(createChannelTabView())
        adapterWithHeaderFooter.addFooterView(createBottomView())
        // Must follow the header creation, because it looks up textEdit inside myChannelEditView.
        initClick()
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapterWithHeaderFooter)
    }

    @SuppressLint("InflateParams")
    private fun createMyLineView(): View {
        // Inflated without a parent; the wrapping adapter supplies the layout parameters when it
        // attaches the view.
        myLineView = LayoutInflater.from(this).inflate(R.layout.item_channel_line, null)
        return myLineView
    }

    @SuppressLint("InflateParams")
    private fun createMyChannelEditView(): View {
        myChannelEditView = LayoutInflater.from(this).inflate(R.layout.item_channel_edit_my_ver1, null)
        // The manager is horizontal and refuses vertical scrolling, so the strip never takes
        // vertical drags from the page.
        val linearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        myChannelEditView.findViewById<RecyclerView>(R.id.recyclerViewMyEditApp).setNestedScrollingEnabled(false)
        myChannelEditView.findViewById<RecyclerView>(R.id.recyclerViewMyEditApp).layoutManager = linearLayoutManager
        myChannelEditAdapter = SimpleIconAdapter(myChannelList)
        myChannelEditView.findViewById<RecyclerView>(R.id.recyclerViewMyEditApp).adapter = myChannelEditAdapter
        return myChannelEditView
    }

    @SuppressLint("InflateParams")
    private fun createMyChannelView(): View {
        myChannelView = LayoutInflater.from(this).inflate(R.layout.item_channel_my_ver1, null)
        // Four columns with vertical scrolling and nested scrolling off, so the outer
        // NestedScrollView does all the vertical scrolling.
        val linearLayoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        myChannelView.findViewById<RecyclerView>(R.id.recyclerViewMyApp).setNestedScrollingEnabled(false)
        myChannelView.findViewById<RecyclerView>(R.id.recyclerViewMyApp).layoutManager = linearLayoutManager
        myChannelAdapter = SimpleIconDelAdapter(myChannelList)
        myChannelView.findViewById<RecyclerView>(R.id.recyclerViewMyApp).adapter = myChannelAdapter
        return myChannelView
    }

    @SuppressLint("InflateParams")
    private fun createChannelLastView(): View {
        channelLastView = LayoutInflater.from(this).inflate(R.layout.item_channle_last_use, null)
        return channelLastView
    }

    @SuppressLint("InflateParams")
    private fun createChannelTabView(): View {
        channelTabView = LayoutInflater.from(this).inflate(R.layout.item_channel_tab_ver1, null)
        return channelTabView
    }

    @SuppressLint("InflateParams")
    private fun createBottomView(): View {
        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_home_bottom, null)
        return headerView
    }


    /**
     * A different flag stores the flag and kind and reloads. The same flag with a non-null kind
     * only scrolls to that kind's tab.
     */
    fun setQueryFlag(queryFlag: Int, kind: String? = null) {
        if (this.queryFlag != queryFlag) {
            this.queryFlag = queryFlag
            this.kindTitle = kind + ""
            loadData()
        } else if (null != kind) {
            setScrollByKind(kind)
        }
    }

    /**
     * Matches the kind against category titles; on several matches the last one wins. It then
     * finds the outer tab carrying that code and scrolls to its index. When no code matches, it
     * scrolls to position 1 instead.
     */
    private fun setScrollByKind(kind: String) {
        kindTitle = ""
        if (StringUtil.isEmpty(kind)) {
            return
        }
        Observable.create(object : ObservableOnSubscribe<Int> {
            override fun subscribe(emitter: ObservableEmitter<Int>?) {
                if (!isAttached) {
                    return
                }
                val tabCount = findViewById<TabLayout>(R.id.tabLayoutChannel).tabCount
                // Before data is loaded the list is null, so no code is found.
                val useKindOrDeptList = data?.getRows()?.getUseKindOrDeptList()
                var code = ""
                useKindOrDeptList?.forEach {
                    if (kind == it.title) {
                        code = it.code
                    }
                }
                if (StringUtil.isEmpty(code)) {
                    emitter?.onNext(1)
                    return
                }
                // Stops at the first tab whose tag equals the code.
                var position = -1
                for (i in 0..tabCount) {
                    val tab = findViewById<TabLayout>(R.id.tabLayoutChannel).getTabAt(i)
                    val tag = tab?.tag
                    if (tag != null && code == tag) {
                        position = i
                    }
                    if (position >= 0) {
                        break
                    }
                }
                if (position >= 0) {
                    emitter?.onNext(position)
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Int> {
            override fun accept(integer: Int) {
                scrollToPosition(integer)
            }
        })
    }

    /**
     * Position is a child index from itemHeightMap; subtracting the four headers gives the tab
     * index. Child 4 maps to tab 0, and anything below 4 is ignored. The inner tabs are synced
     * only for tab 0.
     */
    private fun setTabSelect(position: Int) {
        val pos = position - 4
        if (pos < 0) {
            return
        }
        if (findViewById<TabLayout>(R.id.tabLayoutChannel).tabCount > pos) {
            val tab = findViewById<TabLayout>(R.id.tabLayoutChannel).getTabAt(pos)
            if (!tab!!.isSelected) {
                val tab = findViewById<TabLayout>(R.id.tabLayoutChannel).getTabAt(pos)
                tab!!.select()
                if (pos == 0) {
                    if (channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).tabCount > pos) {
                        val innerTabLayout = channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner)
                        val tab = innerTabLayout.getTabAt(pos)
                        tab!!.select()
                    }
                }
            }
        }
    }

    private fun onTabClick(position: Int) {
        System.out.println("onTabClick $position")
        scrollToPosition(position)
    }

    /**
     * Before measuring, fixed fallback offsets are used (392 in edit mode, 320 otherwise). After
     * measuring, the target is the cumulative height through child position+3, minus the tab
     * header's height. With headers 40, 100 and 200, a tab header of 130 and a first group of 300,
     * position 1 reads 770 and scrolls to 640.
     */
    private fun scrollToPosition(position: Int) {
        var h = if (isEditStatus) 392 else 320
        val title = itemHeightMap!!.get(position + 3)
        if (title != null) {
            h = title
        }
        findViewById<NestedScrollView>(R.id.nestedScrollView).scrollTo(0, h - defaultTitleHeight)
    }

    /**
     * The first scroll after isInit is set measures the heights. The map entries run in ascending
     * index, and the first one whose cumulative height minus the tab header height exceeds scrollY
     * chooses the tab. With the numbers above, scrollY 640 skips 340 and 640 and picks child 5,
     * which is tab 1. return exits onScrollChange after that choice.
     */
    private fun initScrollListener() {
        findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (isInit) {
                    calculateItemHeight()
                }
                if (scrollY > tabHeight) {
                    findViewById<TabLayout>(R.id.tabLayoutChannel).visibility = VISIBLE
                } else {
                    findViewById<TabLayout>(R.id.tabLayoutChannel).visibility = GONE
                }
                itemHeightMap.forEach { (k, v) ->
                    if (scrollY < v - defaultTitleHeight) {
                        val position = k
                        System.out.println("k =   $k v= $v scrollY = $scrollY ")
                        setTabSelect(position)
                        return
                    }
                }
            }
        })
    }

    /**
     * Resets tabHeight and both height records, then walks the attached children. The first three
     * children add up to tabHeight. From child 3 on, each child's cumulative height goes into
     * itemHeightMap, and child 3's own height becomes defaultTitleHeight. The last step reads
     * index 3, so it needs at least four measured children.
     */
    private fun calculateItemHeight() {
        LogUtils.d("得到每项高度")
        if (lineScreenY <= 0) {
            val location = IntArray(2)
            findViewById<View>(R.id.viewLine1).getLocationOnScreen(location)
            lineScreenY = location[1]
        }
        val count = findViewById<RecyclerView>(R.id.recyclerView).childCount
        tabHeight = 0
        if (itemHeightList.size != 0) {
            itemHeightList.clear()
        }
        if (itemHeightMap.size != 0) {
            itemHeightMap.clear()
        }
        var totalHeight = 0
        for (i in 0 until count) {
            try {
                val item = findViewById<RecyclerView>(R.id.recyclerView).getChildAt(i)
                val h = item.height
                itemHeightList.add(h)
                totalHeight += h
                if (i < 3) {
                    tabHeight += h
                } else if (i >= 3) {
                    itemHeightMap[i] = totalHeight
                }
            } catch (e: Exception) {
            }

        }
        System.out.println("mTabHeight  $tabHeight ")
        defaultTitleHeight = itemHeightList[3]
        System.out.println("defaultTitleHeight  $defaultTitleHeight ")
        isInit = false
    }

    /**
     * True at start and after loadData or updateEditView; calculateItemHeight clears it once it
     * has measured.
     */
    private var isInit = true

    private fun initBackAndSearch() {
        // Back closes the screen; search opens SearchActivity.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.textSearch).setOnClickListener {
            launchActivity(SearchActivity::class.java)
        }
    }

    /**
     * Every resume starts a reload, then compares the recorded city with the current selection.
     */
    override fun onResume() {
        super.onResume()
        loadData()
        needRefresh = false
        reloadIfUrlChanged()

    }

    /**
     * Reloads only after a load has recorded a city code and the selected city now differs from
     * it.
     */
    private fun reloadIfUrlChanged(){
        if (cityCode > 0 && cityCode != Constants.CURR_SELECT_CITY_CODE){
            loadData()
        }

    }

    private fun initImmersionBar() {
        // The toolbar is treated as the title bar, with dark status-bar icons and the primary
        // color on the navigation bar.
        getImmersionBar().titleBar(findViewById<Toolbar>(R.id.toolbar)).navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f).navigationBarWithKitkatEnable(false).init()
    }

    /**
     * The city code is recorded after the in-flight check, so a skipped call does not count as
     * current for reloadIfUrlChanged. isInit is set so heights are measured again after the new
     * rows bind.
     */
    private fun loadData() {
        isInit = true
        if (isRequesting) {
            return
        }
        cityCode = Constants.CURR_SELECT_CITY_CODE
        // The login state picks the endpoint; both paths handle their responses the same way.
        if (!LoginUtil.isLogin()) {
            loadDataNoToken()
        } else {
            loadDataToken()
        }
    }

    /**
     * Success clears the in-flight flag, caches and renders the payload, then shows content or the
     * empty view depending on whether any data exists. Failure shows the message, and shows the
     * empty view with the error code only if nothing has loaded yet.
     */
    private fun loadDataToken() {
        showLoading()
        isRequesting = true
        val observable = NetWorkUtil.create().getChannelData(queryFlag)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.mySubscribe({
            finishRefresh()
            isRequesting = false
            saveCacheData(it.data)
            handleChannelData(it.data)
            showEmptyViewByData(Constants.NET_NO_DATA)
        }, {
            toast(it.message)
            hideLoading()
            isRequesting = false
            finishRefresh()
            showEmptyViewByData(it.code)
        })

    }

    /**
     * Same flow as loadDataToken against the endpoint that needs no login.
     */
    private fun loadDataNoToken() {
        showLoading()
        isRequesting = true
        val observable = NetWorkUtil.create().getChannelDataNoToken(queryFlag)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.mySubscribe({
            finishRefresh()
            isRequesting = false
            saveCacheData(it.data)
            handleChannelData(it.data)
            showEmptyViewByData(Constants.NET_NO_DATA)
        }, {
            toast(it.message)
            hideLoading()
            isRequesting = false
            finishRefresh()
            showEmptyViewByData(it.code)
        })

    }

    /**
     * Once any data has loaded the content stays visible, even after a later request fails.
     */
    private fun showEmptyViewByData(code: Int) {
        if (data == null) {
            showEmptyView(findViewById<FrameLayout>(R.id.layoutContent), code)
        } else {
            showContentView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check keeps unregister from running when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    private fun loadLastUseChannel() {
        // The cached value is a JSON array of channels written by saveLastUseChannel; an empty
        // value hides the recent-use section.
        RxAnsyUtil.getCacheData(Constants.LAST_USE_CHANNLE, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val cacheData = obj as String
                if (StringUtil.isEmpty(cacheData)) {
                    setNearestLayout(null)
                    return
                }
                val useChannelList = Gson().fromJson(cacheData, Array<Channel>::class.java)
                val list = useChannelList.toMutableList()
                setNearestLayout(list)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(msg: MessageEvent) {
        if (msg.getCode() == EventCode.CHANNEL_EDIT_ADD) {
            val data = msg.getData() as Channel
            addToMyAppList(data)
            EventBus.getDefault().cancelEventDelivery(msg)
        } else if (msg.getCode() == EventCode.CHANNEL_EDIT_REMOVE) {
            val data = msg.getData() as Channel
            removeOnMyAppList(data)

        }  else if(msg.getCode() == EventCode.LOGIN_STATUS_CHANGE) {
            LogUtils.d("登录状态改变时，刷新界面 -- channel")
            needRefresh = true
        }
        else if (msg.getCode() == EventCode.CHANNEL_ACTION) {
            val data = msg.getData() as Channel
            onCLickChannel(data)
        }
    }

    /**
     * Type 2 opens a native screen picked by toFuntionActivity; every other type opens a web view.
     */
    private fun onCLickChannel(data: Channel) {
        if (data.getType() != 2) {
            toWebViewActivity(data)
        } else {
            toFuntionActivity(data)
        }
    }


    /**
     * Matches the channel's kind or English name against fixed codes; an unmatched code shows the
     * "not built" toast. Several routes need login and open the login screen otherwise. One route
     * also needs regSource 1 and is recorded as last used before it opens. The last code opens a
     * web view with the user's openid added to the URL.
     */
    private fun toFuntionActivity(it: Channel) {
        val isEpidemic = it.getAppKind() == "bmcx"
        if (isEpidemic) {
            launchActivity(EpidemicReportActivity::class.java)
        } else if (it.getAppKind() == "czfw" || it.getAppEngName() == "czfw") {
            if (LoginUtil.isLogin()) {
                launchActivity(CarOwnerServiceActivity::class.java)
            } else {
                launchActivity(LoginActivity::class.java)
            }
        } else if (it.getAppEngName() == "gjb") {
            var isNormalGjbUser = false
            if (LoginUtil.isLogin()) {
                val userInfo = LoginUtil.getUserInfo()!!
                if (userInfo.regSource == 1) {
                    saveLastUseChannel(it)
                    toKRouter(this, "krouter/gjt/GjtActivity")
                    isNormalGjbUser = true
                }
            }
            if (!isNormalGjbUser) {
                if (!LoginUtil.isLogin()) {
                    launchActivity(LoginActivity::class.java)
                } else {
                    toast("您不是桂建通用户，请使用桂建通账户登录")
                }
            }
        } else if (it.getAppEngName() == "szzz") {
            launchActivity(CertActivity::class.java)
        } else if (it.getAppEngName() == "shjf") {
            launchActivity(LivingPaymentActivity::class.java)
        } else if (it.getAppEngName() == "llx") {
            if (LoginUtil.isLogin()) {
                val userInfo = LoginUtil.getUserInfo(this)
                toWebViewActivity(it, userInfo?.getOpenid())
            } else {
                launchActivity(LoginActivity::class.java)
            }
        } else {
            toast(getString(R.string.function_no_create))
        }

    }

    /**
     * A non-empty openId is appended to the channel URL. An empty URL only shows a toast.
     * Otherwise the web view opens with request code 2001 and the channel is recorded as last
     * used.
     */
    private fun toWebViewActivity(it: Channel, openId: String? = "") {
        var url = it.url
        if (!StringUtil.isEmpty(openId)) {
            url = it.url + openId
        }
        if (!StringUtil.isEmpty(url)) {
            showLoading()
            val intent = Intent(this, DsBridgeWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", it.appName)
            intent.putExtra("appType", it.appType)
            startActivityForResult(intent, 2001)
            saveLastUseChannel(it)
        } else {
            toast(this.getString(R.string.function_no_create))
        }
    }

    /**
     * Keeps the cached recent list most-recent-first on an io thread. A channel already present,
     * matched by id, moves to the front. A new one is inserted at the front, and when the list
     * already holds 24 or more, the last entry is dropped first. A full list of 24 plus a new
     * channel keeps 24.
     */
    private fun saveLastUseChannel(it: Channel) {
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>?) {
                val preXML = SharedPreXML(this@ChannelActivity)
                var list = mutableListOf<Channel>()
                val cacheData = preXML.getString(Constants.LAST_USE_CHANNLE, "")
                if (StringUtil.isEmpty(cacheData)) {
                    list.add(it)
                } else {
                    val useChannelList = Gson().fromJson(cacheData, Array<Channel>::class.java)
                    list = useChannelList.toMutableList()
                    var hasIndex = -1
                    list.forEachIndexed { index, channel ->
                        if (channel.getId() == it.getId()) {
                            hasIndex = index
                        }
                    }
                    if (hasIndex >= 0) {
                        list.removeAt(hasIndex)
                        list.add(0, it)
                    } else {
                        if (list.size >= 24) {
                            list.removeAt(list.size - 1)
                        }
                        list.add(0, it)
                    }
                }
                list.forEach {
                    val appName = it.appName
                    System.out.print(appName)
                }
                val toJson = Gson().toJson(list)
                preXML.setString(Constants.LAST_USE_CHANNLE, toJson)
            }
        }).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * The key combines the channel prefix, a login-state suffix and the selected city, so each
     * state and city has its own cache entry.
     */
    private fun getCacheName(): String {
        return Constants.CACHE_CHANNEL + (if (LoginUtil.isLogin()) "NoToken" else "Token") + Constants.CURR_SELECT_CITY
    }

    private fun saveCacheData(data: ChannelData?) {
        // The whole ChannelData is stored as JSON under the current key, including a null payload.
        RxAnsyUtil.saveCacheData(getCacheName(), Gson().toJson(data).toString())
    }

    private fun getCacheData() {
        // An empty cache does nothing; otherwise the stored JSON goes through the same
        // handleChannelData path as network data.
        RxAnsyUtil.getCacheData(getCacheName(), object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val cacheData = obj as String
                if (StringUtil.isEmpty(cacheData)) {
                    return
                }
                val channelData = Gson().fromJson(cacheData, ChannelData::class.java)
                handleChannelData(channelData)
            }
        })

    }

    override fun enabledImmersionBar(): Boolean {
        return true
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_channel
    }

}
