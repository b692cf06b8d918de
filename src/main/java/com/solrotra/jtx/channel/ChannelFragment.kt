/*
 * Shows a channel screen: a RecyclerView inside a NestedScrollView whose adapter wraps the
 * category sections with four headers (a divider, the user's channel strip, an editable
 * four-column grid of the same channels and an inner tab bar) and a footer. Cached JSON at view
 * creation, and later a network request picked by login state, both feed setChannelData. That
 * method fills the sections, both channel views and two parallel tab bars. Child heights measured
 * after each load tie scrolling to tab selection, and tab taps to scroll offsets. Edit mode keeps
 * a snapshot for Cancel and posts ids on Save, while EventBus messages add or remove channels.
 */
package com.solrotra.jtx.channel

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solrotra.commonlibrary.base.MyBaseFragment
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.ChannelCate
import com.solrotra.commonlibrary.domain.ChannelData
import com.solrotra.commonlibrary.domain.ChannelGould
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.MyPageIndicator
import com.solrotra.commonlibrary.widget.RecyclerAdapterWithHF
import com.solrotra.commonlibrary.widget.horizontalpageview.PagingScrollHelper
import com.solrotra.jtx.R
import com.solrotra.jtx.search.SearchActivity
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.widget.tabLayout.TabLayout
import com.gcssloop.widget.PagerGridLayoutManager
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.android.framework.extensions.startActivity
import com.android.framework.extensions.showErrorToast
import com.android.framework.extensions.showToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChannelFragment : MyBaseFragment() {


    /**
     * Recently used channel panel read by setNearestLayout; initChannelLastView must have inflated
     * it first, or the lateinit access throws.
     */
    private lateinit var channelLastView: View

    /**
     * Separate copy of the user's channels, refilled when data arrives or a save succeeds; Cancel
     * rebuilds myChannelList from it, so it must not be the same list object as myChannelList.
     */
    private var myChannelListInitial: MutableList<Channel>? = null


    /**
     * The user's channels as currently edited; both channel adapters and the add/remove events
     * work on this list, and Save sends its ids.
     */
    private var myChannelList: MutableList<Channel>? = null


    /**
     * Adapter for the category sections; created once by setAllServiceLayout and wrapped by
     * adapterWithHF, so later data goes through setData rather than a new adapter.
     */
    private var allServiceAdapter: ChannelAdapter? = null



    /**
     * True while the edit headers and Save/Cancel are shown; setEditView pushes it to every
     * adapter.
     */
    private var isEditStatus: Boolean = false

    private lateinit var myLineView: View

    private lateinit var myChannelEditView: View

    private lateinit var myChannelView: View

    /**
     * Screen y of viewLine1, read on a measurement only while the stored value is not positive.
     */
    private var defaultTitleHeight = 0

    /**
     * Last applied response; non-null means content exists, which decides the empty view and
     * supplies categories for the title lookup.
     */
    private var data: ChannelData? = null

    private lateinit var channelTabView: View


    /**
     * Height given to the recent-use list by setNearestLayout; scrollToPosition falls back to it
     * when no section height is known for a tab.
     */
    private var nearestLayoutHeight: Float = 0f


    /**
     * Height of the fourth child (the inner tab bar) once measured, subtracted from section
     * offsets so a section starts below a bar of that height; 50 until the first measurement.
     */
    private var itemHeight = 50

    /**
     * When true the next scroll event remeasures child heights; loadData sets it and
     * measureItemHeights clears it.
     */
    private var isGetHeight = true

    /**
     * Sum of the first three children's heights; past this scroll offset the floating tab bar is
     * shown.
     */
    private var tabHeight = 0

    private val itemHeightList: MutableList<Int> = mutableListOf()

    /**
     * Child position (3 and up) to the cumulative height through that child, i.e. that child's
     * bottom edge in scroll coordinates. Keys are inserted in ascending order and the map keeps
     * that order, which the scroll listener's first-match loop relies on.
     */
    private val itemHeightMap: MutableMap<Int, Int> = mutableMapOf()

    private lateinit var rootView: View

    private lateinit var myChannelEditAdapter: MySimpleIconAdapter

    private var adapterWithHF: RecyclerAdapterWithHF? = null

    /**
     * Set once the view is built; selectTabByTitle emits nothing before that.
     */
    private var isInit = false
    /**
     * Requests a load at the next resume or visible hint while visible; set on view creation and
     * on a login change.
     */
    private var needReload = false

    private lateinit var myChannelAdapter: SimpleIconDelAdapter

    /**
     * Keeps requests from overlapping; set when a request starts and cleared in both result
     * branches.
     */
    private var isLoading = false

    /**
     * Set from setQueryFlag's kind and cleared by selectTabByTitle.
     */
    private var cityCode: String = ""

    /**
     * Paging helper attached to the recent-use list when it holds more than eight items.
     */
    private var scrollHelper = PagingScrollHelper()


    /**
     * Keeps the tab bars in step with the content. Heights are measured on the first scroll after
     * a load, when the children have been laid out.
     */
    private fun initMestedScrollViewLinsener() {


        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener
        { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            if (isGetHeight) {
                measureItemHeights()
            }

            // Once the three headers above the inner tab bar have scrolled past, the floating copy
            // is shown so a tab bar stays on top.
            if (scrollY > tabHeight) {
                rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).visibility = View.VISIBLE
            } else {
                rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).visibility = View.GONE
            }


            // The first section whose bottom, less one tab-bar height, is still below the scroll
            // offset counts as on screen. Example: child heights 10, 120, 200, 50, 300 give
            // tabHeight 330, map {3: 380, 4: 680} and itemHeight 50. At scrollY 400, key 3 fails
            // because 400 is not below 330, and key 4 matches because 400 is below 630, so
            // setTabSelect(4) selects tab 0.
            for ((k, v) in itemHeightMap) {
                if (scrollY < v - itemHeight) {
                    println("k =   $k v= $v scrollY = $scrollY ")
                    setTabSelect(k)
                    break
                }
            }
        })
    }


    /**
     * Horizontal strip of the user's channels shown outside edit mode. Vertical scrolling and
     * nested scrolling are turned off so only the outer NestedScrollView scrolls vertically.
     */
    @SuppressLint("InflateParams")
    private fun initMyChannelEditView(): View {
        myChannelEditView = LayoutInflater.from(activity!!).inflate(
            R.layout.item_channel_edit_my_ver1,
            null
        )

        val mLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        myChannelEditView.findViewById<RecyclerView>(R.id.recyclerViewMyEditApp).isNestedScrollingEnabled =
            false

        myChannelEditView.findViewById<RecyclerView>(R.id.recyclerViewMyEditApp).layoutManager =
            mLayoutManager
        // Both this adapter and the grid adapter receive the myChannelList reference at creation;
        // it can still be null here, before any data arrives.
        myChannelEditAdapter = MySimpleIconAdapter(myChannelList)
        myChannelEditView.findViewById<RecyclerView>(R.id.recyclerViewMyEditApp).adapter =
            myChannelEditAdapter
        return myChannelEditView
    }


    /**
     * Four-column grid of the user's channels shown in edit mode; it does not scroll itself, and
     * setEditView passes it the edit state.
     */
    @SuppressLint("InflateParams")
    private fun initMyChannelView(): View {
        myChannelView =
            LayoutInflater.from(activity!!).inflate(R.layout.item_channel_my_ver1, null)
        val mLayoutManager = object : GridLayoutManager(activity!!, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        myChannelView.findViewById<RecyclerView>(R.id.recyclerViewMyApp).isNestedScrollingEnabled =
            false



        myChannelView.findViewById<RecyclerView>(R.id.recyclerViewMyApp).layoutManager =
            mLayoutManager
        myChannelAdapter = SimpleIconDelAdapter(myChannelList)
        myChannelView.findViewById<RecyclerView>(R.id.recyclerViewMyApp).adapter = myChannelAdapter
        return myChannelView
    }

    @SuppressLint("InflateParams")
    private fun initMyLineView(): View {
        myLineView = LayoutInflater.from(activity!!).inflate(R.layout.item_channel_line, null)
        return myLineView
    }


    /**
     * setAllServiceLayout(null) must run before initAdapter, because the header/footer wrapper
     * takes allServiceAdapter when it is built and would otherwise wrap null.
     */
    private fun initRecycleView() {
        val myLayoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = myLayoutManager
        setAllServiceLayout(null)
        initAdapter()
    }


    /**
     * Runs on every onStart and sets the listeners again; tapping the search text opens
     * SearchActivity.
     */
    private fun initTitleView() {
        rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener { }
        requireView().findViewById<TextView>(R.id.textSearch).setOnClickListener {
            startActivity(SearchActivity::class.java)
        }
    }

    /**
     * lastCityCode is recorded after the isLoading guard. reloadOnCityChange compares against it,
     * so a city change made while a load is in flight is loaded on the next check.
     */
    private fun loadData() {
        // Set before the guard, so even a skipped load makes the next scroll remeasure.
        isGetHeight = true
        if (isLoading) {
            return
        }
        lastCityCode = Constants.CURR_SELECT_CITY_CODE
        if (!LoginUtil.isLogin()) {
            loadDataNoToken()

        } else {
            loadDataToken()
        }
    }

    /**
     * Request for signed-out users. On success, hiding the loading indicator is left to
     * setChannelData, which hides it on every path. On failure the earlier content stays, because
     * showEmptyViewByData shows the empty view only while no data has ever been applied.
     */
    private fun loadDataNoToken() {
        showLoading()
        isLoading = true
        val params = NetWorkUtil.create().getChannelDataNoToken(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


        params.mySubscribe({

            finishRefresh()
            isLoading = false
            // Cached before being applied, so a response is stored even if applying it fails.
            saveCacheData(it.data)
            setChannelData(it.data)
            showEmptyViewByData()
        }, {
            showErrorToast(it.code, it.message)
            hideLoading()
            isLoading = false
            finishRefresh()
            showEmptyViewByData(it.code)
        })

    }


    /**
     * Same flow as loadDataNoToken against the signed-in endpoint; both send the current page
     * value.
     */
    private fun loadDataToken() {
        showLoading()
        isLoading = true
        val params = NetWorkUtil.create().getChannelData(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


        params.mySubscribe({

            finishRefresh()
            isLoading = false

            saveCacheData(it.data)

            setChannelData(it.data)

            showEmptyViewByData()
        }, {
            showErrorToast(it.code, it.message)
            hideLoading()
            isLoading = false
            finishRefresh()
            showEmptyViewByData(it.code)
        })

    }


    /**
     * Applies the immersive bar settings to the toolbar and system bars; it runs again on start
     * and whenever the fragment becomes visible.
     */
    private fun onCreateImmersionBar() {
        getImmersionBar()
                .titleBar(rootView.findViewById<Toolbar>(R.id.toolbar))
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarWithKitkatEnable(false)
                .init()

    }


    /**
     * Posts the comma-joined ids of myChannelList. On success the current list becomes the new
     * Cancel snapshot. On failure the snapshot is unchanged, and edit mode stays off because the
     * Save click already left it.
     */
    private fun saveMyChannel() {
        showLoading()
        val ids = getSaveMyChannelListStr()
        val map: HashMap<String, Any> = hashMapOf()
        map["ids"] = ids
        (NetWorkUtil.create().saveMyChannel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())).mySubscribe({
            hideLoading()
            showToast(it.msg)
            myChannelListInitial = myChannelList!!.toMutableList()
            isEditStatus = false
            setEditView()
        }, {
            showErrorToast(it.code, it.message)
            hideLoading()
        })
    }


    /**
     * Switches the title bar and headers between modes. Editing shows Cancel, Save, the centre
     * title and the grid, and hides back, search and the strip; normal mode reverses this. The
     * divider is shown either way, and all adapters are then refreshed so their item views pick up
     * the new state.
     */
    private fun setEditView() {
        if (isEditStatus) {
            rootView.findViewById<TextView>(R.id.textCancel).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.edit_ll).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.textSave).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.textCenterTitle).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.textSearch).visibility = View.GONE
            myChannelEditView.findViewById<LinearLayout>(R.id.layoutEdit).visibility = View.GONE
            myChannelView.findViewById<LinearLayout>(R.id.layoutMyApp).visibility = View.VISIBLE
            myLineView.findViewById<LinearLayout>(R.id.myLine).visibility = View.VISIBLE

        } else {
            rootView.findViewById<TextView>(R.id.textCancel).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.edit_ll).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.textSave).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.textCenterTitle).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.textSearch).visibility = View.VISIBLE
            myChannelEditView.findViewById<LinearLayout>(R.id.layoutEdit).visibility = View.VISIBLE
            myChannelView.findViewById<LinearLayout>(R.id.layoutMyApp).visibility = View.GONE
            myLineView.findViewById<LinearLayout>(R.id.myLine).visibility = View.VISIBLE
        }

        myChannelEditAdapter.notifyDataSetChanged()
        myChannelAdapter.setEditStatus(isEditStatus)
        allServiceAdapter?.setEditStatus(isEditStatus)
        myChannelAdapter.notifyDataSetChanged()
        allServiceAdapter?.notifyDataSetChanged()

    }

    /**
     * Reads the cached JSON for the current key; an empty entry leaves the screen unchanged,
     * otherwise the entry is applied like a network response.
     */
    private fun getCacheData() {
        RxAnsyUtil.getCacheData(getCacheName(), object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val cacheData = obj as String

                if (StringUtil.isEmpty(cacheData)) {
                    return
                }
                val mData = Gson().fromJson(cacheData, ChannelData::class.java)
                setChannelData(mData)

            }
        })
    }


    /**
     * The key combines the cache prefix, a suffix that depends on login state and the current city
     * name, so each login state and city has its own entry, and saveCacheData writes under the
     * same key this method reads.
     */
    private fun getCacheName(): String {
        var name = "${Constants.CACHE_CHANNEL}${if (LoginUtil.isLogin()) "NoToken" else "Token"}"
        name += Constants.CURR_SELECT_CITY
        return name
    }

    /**
     * Records the heights of the RecyclerView's attached children. Children 0 to 2 (divider,
     * strip, grid) add to tabHeight, and from child 3 (the inner tab bar) on, each cumulative
     * height goes into itemHeightMap. The fourth list entry becomes itemHeight, so at least four
     * children must be measured, and a child that fails to read is skipped.
     */
    private fun measureItemHeights() {
        LogUtils.d("得到每项高度")


        if (defaultTitleHeight <= 0) {
            val outLoc = IntArray(2)
            rootView.findViewById<View>(R.id.viewLine1).getLocationOnScreen(outLoc)
            defaultTitleHeight = outLoc[1]
        }

        val childCount = rootView.findViewById<RecyclerView>(R.id.recyclerView).childCount
        println("childCount  $childCount   $defaultTitleHeight")

        // Cleared before the loop because a reload can change header and section sizes.
        tabHeight = 0

        if (itemHeightList.isNotEmpty()) {
            itemHeightList.clear()
        }

        if (itemHeightMap.isNotEmpty()) {
            itemHeightMap.clear()
        }


        var tempHeight = 0

        for (i in 0 until childCount) {
            try {
                val view: View = rootView.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(i)
                val height = view.height
                println("height  $height ")
                itemHeightList.add(height)
                tempHeight += height
                if (i < 3) {
                    tabHeight += height
                } else if (i >= 3) {
                    itemHeightMap[i] = tempHeight
                }

            } catch (e: Exception) {

            }
        }
        println("mTabHeight  $tabHeight ")

        itemHeight = itemHeightList[3]
        isGetHeight = false
    }


    /**
     * Joins ids with commas and drops the trailing comma, e.g. ids 3, 7 and 9 give 3,7,9; a null
     * or empty list gives [].
     */
    private fun getSaveMyChannelListStr(): String {
        val stringBuffer = StringBuffer()
        val copyList = myChannelList


        if (copyList.isNullOrEmpty()) {
            return "[]"
        }


        for (item in copyList) {
            stringBuffer.append(item.id)
            stringBuffer.append(",")
        }
        stringBuffer.deleteCharAt(stringBuffer.length - 1)
        return stringBuffer.toString()
    }

    /**
     * Reads the cached recently used channels as a JSON array; an empty entry hides the panel.
     */
    private fun getSpLastUseChannelList() {
        RxAnsyUtil.getCacheData(Constants.LAST_USE_CHANNLE, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val data = obj as String

                if (StringUtil.isEmpty(data)) {
                    setNearestLayout(null)
                    return
                }

                setNearestLayout(Gson().fromJson(data, Array<Channel>::class.java).toList())
            }
        })
    }


    /**
     * Header order fixes adapter positions 0 to 3 (divider, strip, grid, inner tab bar);
     * measureItemHeights, setTabSelect (minus 4) and scrollToPosition (plus 3) all depend on it.
     * initClick must follow the header inflation because it looks up views inside them.
     */
    private fun initAdapter() {
        adapterWithHF = RecyclerAdapterWithHF(allServiceAdapter)
        //头
        adapterWithHF!!.addHeader(initMyLineView())
        adapterWithHF!!.addHeader(initMyChannelEditView())
        adapterWithHF!!.addHeader(initMyChannelView())
        adapterWithHF!!.addHeader(initChannelTabView())
        //尾部
        adapterWithHF!!.addFooter(createBottomView())

        initClick()
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterWithHF
    }

    @SuppressLint("InflateParams")
    private fun initChannelLastView(): View {
        channelLastView = LayoutInflater.from(activity!!).inflate(R.layout.item_channle_last_use, null)
        return channelLastView
    }


    @SuppressLint("InflateParams")
    private fun initChannelTabView(): View {
        channelTabView = LayoutInflater.from(activity!!).inflate(R.layout.item_channel_tab_ver1, null)
        return channelTabView
    }


    private fun initClick() {


        // Editing requires login; a signed-out user gets a toast and LoginActivity instead.
        myChannelEditView.findViewById<TextView>(R.id.textEdit).setOnClickListener {
            if (!LoginUtil.isLogin()) {
                showToast("该功能需要登录")
                startActivity(LoginActivity::class.java)
            } else {
                isEditStatus = !isEditStatus
                setEditView()
            }
        }

        // Edit mode is left before the request, so the screen returns to normal while the save is
        // still running.
        rootView.findViewById<TextView>(R.id.textSave).setOnClickListener {
            isEditStatus = false
            setEditView()
            saveMyChannel()
        }
        // Restores a fresh copy of the snapshot, so later edits cannot alter the snapshot itself,
        // and points both channel adapters at it.
        rootView.findViewById<TextView>(R.id.textCancel).setOnClickListener {
            myChannelList = myChannelListInitial?.toMutableList()
            myChannelAdapter.setData(myChannelList)
            myChannelAdapter.notifyDataSetChanged()
            myChannelEditAdapter.setData(myChannelList)
            myChannelEditAdapter.notifyDataSetChanged()
            isEditStatus = false
            setEditView()
        }

    }


    /**
     * Runs on the main thread. Add and remove casts the payload to Channel. A login change only
     * sets needReload, and the load waits for the next resume or visible hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(msg: MessageEvent<*>) {
        when (msg.code) {
            EventCode.CHANNEL_EDIT_ADD -> {
                addToMyAppList(msg.data as Channel)
                EventBus.getDefault().cancelEventDelivery(msg)
            }
            EventCode.CHANNEL_EDIT_REMOVE -> {
                removeOnMyAppList(msg.data as Channel)
            }
            EventCode.LOGIN_STATUS_CHANGE -> {
                LogUtils.d("登录状态改变时，刷新界面 -- channel")
                needReload = true
            }
        }
    }


    /**
     * Pull-to-refresh reloads through the same guarded path.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadData()
    }

    override fun onStart() {
        super.onStart()
        onCreateImmersionBar()
        initTitleView()
    }


    /**
     * Reloads only when visible, resumed and flagged, but checks for a city change on every call,
     * visible or not.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && activity != null) {
            onCreateImmersionBar()
        }

        if (isVisibleToUser && isResumed && needReload) {
            loadData()
            needReload = false
        }

        reloadOnCityChange()
    }

    /**
     * City code recorded by the last load that got past the guard; -1 until then, so
     * reloadOnCityChange does nothing before the first load.
     */
    private var lastCityCode = -1L

    /**
     * The first network load normally happens here: onInitView sets needReload, so a visible
     * fragment loads when it resumes and then clears the flag.
     */
    override fun onResume() {
        super.onResume()

        if (userVisibleHint && needReload) {
            loadData()
            needReload = false
        }
    }

    /**
     * Reloads when a load has recorded a positive city code that differs from the current
     * selection; a recorded code of zero or less never triggers it.
     */
    private fun reloadOnCityChange(){

        if (lastCityCode> 0L && lastCityCode != Constants.CURR_SELECT_CITY_CODE) {
            //地区改变时，刷新
            loadData()
            return
        }
    }

    @SuppressLint("InflateParams")
    private fun createBottomView(): View {
        val viewBottom = LayoutInflater.from(context).inflate(R.layout.layout_home_bottom, null)
        return viewBottom
    }

    /**
     * Page value sent with both channel requests; setQueryFlag changes it and starts a load.
     */
    private var page = 1


    /**
     * Sizes and fills the recent-use panel. Up to 4 channels use one row and the y170 height; more
     * use two rows and y340, with four columns either way. Above 8 items, a page indicator set to
     * 2 pages follows the layout manager's page changes; e.g. 10 items show two rows with 8 per
     * page. The list row is hidden in edit mode.
     */
    private fun setNearestLayout(data: List<Channel>?) {
        if (data.isNullOrEmpty()) {
            channelLastView.findViewById<LinearLayout>(R.id.layoutNearest).visibility = View.GONE
            channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).visibility = View.GONE
            channelLastView.findViewById<TextView>(R.id.textNearest).visibility = View.GONE
            channelLastView.findViewById<View>(R.id.lineChannelLast).visibility = View.GONE
            return
        }
        //动态设置recycleview的高度
        var param: LinearLayout.LayoutParams?
        param = if (data.size <= 4) {
            nearestLayoutHeight = resources.getDimension(R.dimen.y170)
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.y170).toInt())
        } else {
            nearestLayoutHeight = resources.getDimension(R.dimen.y340)
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.y340).toInt())
        }
        channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).layoutParams = param


        channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).visibility = View.VISIBLE
        channelLastView.findViewById<View>(R.id.lineChannelLast).visibility = View.VISIBLE
        channelLastView.findViewById<TextView>(R.id.textNearest).visibility = View.VISIBLE
        channelLastView.visibility = View.VISIBLE
        channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).adapter = ChannelBaseAdapter(data)
        val spanRow = if (data.size <= 4) 1 else 2
        val hManager = PagerGridLayoutManager(
            spanRow, 4, 1
        )
        channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).layoutManager = hManager
        if (data.size > 8) {
            channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).visibility = View.VISIBLE
            scrollHelper.setUpRecycleView(channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest))
            channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).removeAllViews()
            channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).setPageCount(2)

            hManager.setPageListener(object : PagerGridLayoutManager.PageListener {
                override fun onPageSelect(position: Int) {
                    channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).onPageSelected(position)
                }

                override fun onPageSizeChanged(position: Int) {

                }
            })
        } else {
            channelLastView.findViewById<MyPageIndicator>(R.id.myPageIndicator).visibility = View.GONE
        }



        (channelLastView.findViewById<RecyclerView>(R.id.recyclerViewNearest).adapter as ChannelBaseAdapter).notifyDataSetChanged()
        if (isEditStatus) {
            channelLastView.findViewById<LinearLayout>(R.id.layoutNearest).visibility = View.GONE
        } else {
            channelLastView.findViewById<LinearLayout>(R.id.layoutNearest).visibility = View.VISIBLE
        }
    }


    /**
     * Rebuilds both tab bars from the categories in the same order. Each tab gets a TextView
     * tagged with the category id, and the tab itself is tagged with the code that
     * selectTabByTitle matches. A null or empty list leaves the old tabs.
     */
    private fun setTabLayout(data: MutableList<ChannelCate>?) {
        if (data.isNullOrEmpty()) {
            return
        }



        channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).setTabMode(0)
        rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).setTabMode(0)

        channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).clearOnTabSelectedListeners()
        rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).clearOnTabSelectedListeners()
        channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).removeAllTabs()
        rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).removeAllTabs()
        data.withIndex().forEach { tab ->
            val myTab =
                    channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).newTab()
            val normalTab =
                    rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).newTab()


            myTab.setCustomView(getTextView(tab.value, tab.index))
            normalTab.setCustomView(getTextView(tab.value, tab.index))
            normalTab.setTag(tab.value.code)
            myTab.setTag(tab.value.code)

            channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).addTab(myTab)
            rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).addTab(normalTab)

            // The first tab starts selected, matching the highlight colour that getTextView gives
            // index 0.
            if (tab.index == 0) {
                myTab.select()
                normalTab.select()
            }


            // Taps land on the custom view, so the handler selects the tab itself and scrolls to
            // that category's section.
            myTab.getCustomView()!!.setOnClickListener {
                myTab.select()
                setScrollByKind(tab.index)
            }
            normalTab.getCustomView()!!.setOnClickListener {
                normalTab.select()
                setScrollByKind(tab.index)
            }

        }


        // Colour listeners are added after the initial selection, so the first tab's colour comes
        // from getTextView.
        setTabCilckListener(
                channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner)
        )
        setTabCilckListener(
                rootView.findViewById<TabLayout>(R.id.tabLayoutChannel)
        )


    }


    /**
     * Maps a child position from itemHeightMap to a tab index by subtracting the four headers,
     * e.g. position 4 selects tab 0 and position 3 is ignored. Only the floating bar follows
     * scrolling, except that index 0 also selects the inner bar; an already selected tab is left
     * alone.
     */
    private fun setTabSelect(selectIndex: Int) {

        val index = selectIndex - 4

        if (index < 0) {
            return
        }

        if (rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).tabCount > index) {
            if (rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).getTabAt(index)!!.isSelected()) {
                return
            }

            rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).getTabAt(index)!!.select()
            if (index == 0) {
                if (channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).tabCount > index) {
                    channelTabView.findViewById<TabLayout>(R.id.tabLayoutChannelInner).getTabAt(index)!!.select()
                }
            }

        }
    }

    /**
     * Public entry that turns edit mode on or off and refreshes the views.
     */
    fun setEditStatus(status: Boolean) {
        isEditStatus = status
        setEditView()
    }

    /**
     * Null or empty data keeps the previous list. The snapshot is refilled as a separate list
     * holding the same items, so adding or removing in myChannelList does not reach it.
     */
    private fun setMyChannelList(data: MutableList<Channel>?) {
        if (data.isNullOrEmpty()) {
            return
        }
        myChannelList = data
        if (myChannelListInitial == null) {
            myChannelListInitial = mutableListOf()
        }
        myChannelListInitial?.clear()
        myChannelListInitial?.addAll(myChannelList!!)
        myChannelAdapter.setData(myChannelList)
        myChannelAdapter.notifyDataSetChanged()
    }

    /**
     * Applies a response from cache or network. Without rows it only hides loading; otherwise it
     * stores the data and updates the sections, both channel views, the tabs and the edit state in
     * that order. An exception in any step skips the remaining steps, and loading is hidden in
     * every case.
     */
    private fun setChannelData(data: ChannelData?) {

        if (data == null || data.rows == null) {
            hideLoading()
            return
        }
        this.data = data

        dissmissEmptyView()

        try {
            setAllServiceLayout(data.rows!!.appListKindOrDeptQueryList)
            setMyChannelList(data.rows!!.myAppList)
            setEditLayout(data.rows!!.myAppList)
            setTabLayout(data.rows!!.useKindOrDeptList)
            setEditView()
        } catch (e: Exception) {
        } finally {
            hideLoading()
        }


    }

    /**
     * The adapter is created on the first call and reused; data is always set, but the list is
     * made visible and refreshed only when the data is non-empty.
     */
    private fun setAllServiceLayout(data: MutableList<ChannelGould>?) {

        if (allServiceAdapter == null) {
            allServiceAdapter = ChannelAdapter(data)
        }

        allServiceAdapter?.setEditStatus(isEditStatus)
        allServiceAdapter?.setData(data)

        if (!data.isNullOrEmpty()) {
            rootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            allServiceAdapter?.notifyDataSetChanged()
        }

    }


    /**
     * Selected and reselected tabs use the highlight colour, unselected ones the normal text
     * colour; each custom view must be a TextView, as getTextView makes it.
     */
    private fun setTabCilckListener(layout: TabLayout) {
        layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val textView = it.getCustomView() as TextView
                    textView.setTextColor(resources.getColor(R.color.color_333333))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

                tab?.let {
                    val textView = it.getCustomView() as TextView
                    textView.setTextColor(resources.getColor(R.color.color_2084F6))
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val textView = it.getCustomView() as TextView
                    textView.setTextColor(resources.getColor(R.color.color_2084F6))
                }
            }
        })
    }

    /**
     * Points the strip adapter at the server's list; null or empty data keeps the old contents.
     */
    private fun setEditLayout(data: MutableList<Channel>?) {
        if (data.isNullOrEmpty()) {
            return
        }
        myChannelEditAdapter.setData(data)
        myChannelEditAdapter.notifyDataSetChanged()
    }


    /**
     * Adds a channel to myChannelList, up to 12 entries, and refuses with a toast a channel whose
     * id is already present. Only the grid adapter is refreshed here.
     */
    private fun addToMyAppList(data: Channel) {
        if (myChannelList == null) {
            myChannelList = mutableListOf()
            myChannelAdapter.setData(myChannelList)
        }

        // The limit is checked before duplicates, so with 12 channels the add is refused even for
        // a channel already in the list.
        if (myChannelList!!.size >= 12) {
            showToast("我的应用最多12个，请删除后重试")
            return
        }


        if (myChannelList!!.isEmpty()) {
            myChannelList!!.add(data)
        } else {
            var isHas = false

            for (item in myChannelList!!) {
                if (item.id == data.id) {
                    showToast("该服务已经添加")
                    isHas = true
                }
            }
            if (!isHas) {
                myChannelList!!.add(data)
            }
        }

        myChannelAdapter.notifyDataSetChanged()


    }

    /**
     * Removes by equality with the given Channel; a null or empty list is left alone.
     */
    private fun removeOnMyAppList(data: Channel) {

        if (myChannelList.isNullOrEmpty()) {
            return
        }
        myChannelList!!.remove(data)
        myChannelAdapter.notifyDataSetChanged()
    }


    override fun setLayoutId(): Int {
        return R.layout.fragment_channel
    }

    override fun enabledImmersionBar(): Boolean {
        return true
    }

    /**
     * Builds the list and refresh layout, registers for EventBus, hooks the scroll listener and
     * shows cached data. needReload is set so that the network load happens at onResume or a
     * visible hint, not here.
     */
    override fun onInitView(rootView: View) {

        isInit = true
        needReload = true

        this.rootView = rootView

        initRecycleView()

        val refreshlayout = rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayoutChannel)

        initRefreshLayout(refreshlayout)
        EventBus.getDefault().register(this)
        initMestedScrollViewLinsener()
        getCacheData()
    }


    /**
     * Registration made in onInitView is undone only when the fragment itself is destroyed, not
     * when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the empty view with the given code only while no data has been applied; otherwise it
     * hides the empty view.
     */
    private fun showEmptyViewByData(code: Int = Constants.NET_NO_DATA) {
        if (data == null) {
            showEmptyView(requireView().findViewById<FrameLayout>(R.id.layoutContent), code)
        } else {
            dissmissEmptyView()
        }
    }


    fun setScrollByKind(index: Int) {
        scrollToPosition(index)
    }

    /**
     * A new page value stores kind in cityCode and reloads; the same page with a non-null kind
     * selects the matching category tab instead.
     */
    fun setQueryFlag(flag: Int, kind: String? = null) {
        if (page != flag) {
            page = flag
            cityCode = kind + ""
            loadData()
        } else {
            if (kind != null) {
                selectTabByTitle(kind)
            }
        }
    }

    /**
     * Clears cityCode on every call, then scrolls to the tab whose code belongs to the category
     * with this title.
     */
    private fun selectTabByTitle(title: String?) {

        cityCode = ""

        if (StringUtil.isEmpty(title)) {
            return
        }

        // The lookup is posted to the main thread, and the scroll follows it there. When the title
        // matches no category, 1 is emitted.
        Observable.create<Int> { emitter ->
            if (!isInit) {
                return@create
            }

            var kind = ""
            var finalIndex = -1
            val tabSize = rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).tabCount
            data?.rows?.useKindOrDeptList?.forEach {
                if (title == it.title) {
                    kind = it.code
                }
            }

            if (StringUtil.isEmpty(kind)) {
                emitter.onNext(1)
                return@create
            }


            for (i in 0..tabSize) {
                val currTab = rootView.findViewById<TabLayout>(R.id.tabLayoutChannel).getTabAt(i)
                val code = currTab?.getTag()
                if (null != code && kind == code) {
                    finalIndex = i
                    break
                }
            }


            if (finalIndex >= 0) {
                emitter.onNext(finalIndex)
            }
        }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    scrollToPosition(it)
                }
    }

    /**
     * Scrolls to the bottom of child index+3 minus one tab-bar height, where section index begins
     * under the floating bar. With the example heights, tab 0 gives 380 - 50 = 330 and tab 1 gives
     * 680 - 50 = 630. Without a measured entry it uses the recent-use panel height instead.
     */
    private fun scrollToPosition(index: Int) {

        val integer = itemHeightMap[index + 3]

        val height = if (integer == null) {
            nearestLayoutHeight
        } else {
            integer
        }


        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).scrollTo(
            0, height.toInt() - itemHeight
        )


    }


    /**
     * Tab label holding the title, with the category id as its view tag and bold text; the first
     * tab starts in the highlight colour.
     */
    private fun getTextView(data: ChannelCate, index: Int): TextView {
        val textView = TextView(activity!!)
        textView.text = data.title
        textView.tag = data.id
        textView.textSize = 13f
        textView.gravity = Gravity.CENTER


        if (index == 0) {
            textView.setTextColor(resources.getColor(R.color.color_2084F6))
        } else {
            textView.setTextColor(resources.getColor(R.color.color_333333))
        }
        textView.paint.isFakeBoldText = true
        return textView
    }


    /**
     * Writes the response as JSON under the key getCacheData reads, so the next view creation can
     * show it before the network answers.
     */
    private fun saveCacheData(data: ChannelData?) {

        val json = Gson().toJson(data).toString()

        RxAnsyUtil.saveCacheData(getCacheName(), json)
    }
}
