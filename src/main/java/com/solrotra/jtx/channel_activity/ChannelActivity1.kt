/*
 * Runs a services page with a category tab strip, a vertical list of every service grouped by
 * kind, a "my apps" row the user can edit, and a recent-use section. onInitView builds the
 * adapters and registers with EventBus. It reads the intent and shows any cached ChannelData.
 * onResume then loads from the token or no-token API, depending on login. Each result is cached
 * and passed to setView, which feeds the adapters and tabs. Tabs and scrolling stay in step
 * through itemHeightMap, which holds cumulative child heights and is rebuilt whenever isLoading
 * marks it stale. Add and remove events edit myChannelList, which can be restored from
 * myChannelListInitial or saved to the server as comma-joined ids.
 */
package com.solrotra.jtx.channel_activity

import android.annotation.SuppressLint
import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.ChannelCate
import com.solrotra.commonlibrary.domain.ChannelData
import com.solrotra.commonlibrary.domain.ChannelGould
import com.solrotra.commonlibrary.domain.Entity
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
import com.solrotra.jtx.search.SearchActivity
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.my.LivingPaymentActivity
import com.solrotra.jtx.my.cert.CertActivity
import com.solrotra.jtx.widget.tabLayout.TabLayout
import com.gcssloop.widget.PagerGridLayoutManager
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_channel1.*
import kotlinx.android.synthetic.main.item_channle_last_use.view.*
import kotlinx.android.synthetic.main.layout_tab_custome_btn.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChannelActivity1 : MyBaseActivity() {
    override fun enabledImmersionBar(): Boolean {
        return true
    }

    override
    fun setLayoutId(): Int {
        return R.layout.activity_channel1
    }
    /**
     * Set in onInitView; the worker in setScrollByKind returns without emitting until it is true.
     */
    private var isInit=false
    /**
     * Makes onResume load once; a LOGIN_STATUS_CHANGE event sets it again so the next resume
     * reloads.
     */
    private var isFirst = false
    /**
     * True while a channel request is in flight; loadData returns early while it is set, so
     * requests never overlap.
     */
    private var isGetHeight = false
    private lateinit var channelLastView: View;
    private var adapter: RecyclerAdapterWithHF? = null
    /**
     * Working list changed by add, remove and cancel; the ids saved come from it.
     */
    private var myChannelList: MutableList<Channel>? = null
    /**
     * Copy of the last loaded or saved list, which cancel restores from.
     */
    private var myChannelListInitial: MutableList<Channel>? = null
    private lateinit var myChannelEditAdapter: SimpleIconAdapter
    private lateinit var myChannelAdapter: SimpleIconDelAdapter
    private var allServiceAdapter: ChannelAdapter? = null

    private var isEditStatus = false

    /**
     * Sent with both channel requests; it starts at 1 and only setQueryFlag changes it.
     */
    private var queryFlag = 1
    /**
     * City code recorded by the last loadData; -1 until then, so changeCity does nothing before
     * the first load.
     */
    private var loadCityCode: Long = -1
    private var channelData: ChannelData? = null
    /**
     * Index of the selected tab; getButtonView and getTextView colour the item at this index as
     * selected.
     */
    private var kind = 0
    private var nearestLayoutHeight = 0f
    /**
     * True when itemHeightMap may be stale; loadData and setMyAppLayout set it, and getItemHeight
     * clears it.
     */
    private var isLoading = true

    /**
     * Kind title waiting to be scrolled to once server data has been shown.
     */
    private var kindTitle=""
    private var scrollHelper: PagingScrollHelper = PagingScrollHelper()
    private val itemHeightList: MutableList<Int> = arrayListOf()
    /**
     * Maps each recyclerView child index to the cumulative bottom offset of that child: heights
     * 300, 500 and 200 give {0:300, 1:800, 2:1000}.
     */
    private val itemHeightMap: MutableMap<Int, Int> = mutableMapOf()

    /**
     * The adapters must exist before getCacheData can reach setView, and getIntentData may already
     * start a load through setQueryFlag.
     */
    override fun onInitView() {
        isInit=true
        isFirst =true
        initRecycleView()
        initMyChannelEditView()
        initMyChannelView()
        initRefreshLayout(refreshLayoutChannel)
        EventBus.getDefault().register(this);
        initMestedScrollViewLinsener()
        getIntentData()
        getCacheData()
    }

    private fun getIntentData() {
        if(intent!=null){
            // These locals shadow the fields, so setQueryFlag compares the intent's flag with the
            // field's current value.
            var queryFlag=intent.getIntExtra("queryFlag",1)
            var kindTitle=intent.getStringExtra("kind")
            setQueryFlag(queryFlag,kindTitle)

        }
    }

    override fun onStart() {
        super.onStart()
        onCreateImmersionBar()
        initTitleView()
    }

    /**
     * Null data or null rows only hide loading and keep the previous channelData. channelData is
     * stored before the sections are filled, so setScrollByKind sees it after a load. Any
     * exception while filling is swallowed, and loading is hidden either way.
     */
    private fun setView(data: ChannelData?) {
        var channelData = data
        if (channelData?.rows == null) {
           hideLoading()
            return
        }
        this.channelData =channelData
        hideEmptyView()
        try {
            setAllServiceLayout(channelData!!.rows!!.appListKindOrDeptQueryList)
            setEditLayout(channelData!!.rows!!.myAppList)
            setEditView(channelData!!.rows!!.myAppList)
            setTabLayout(channelData!!.rows!!.useKindOrDeptList)
            setMyAppLayout()
        } catch (throwable: Exception) {
        } finally {
           hideLoading()
        }
    }


    /**
     * Inflates the tab button layout and returns only its btn; the tag carries the category id,
     * and the colour depends on whether position equals kind.
     */
    private fun getButtonView(bean: ChannelCate, position: Int): Button {
        val inflater = LayoutInflater.from(this)
        val convertView = inflater.inflate(R.layout.layout_tab_custome_btn, null)
        convertView.btn.text = bean.title
        convertView.btn.tag = bean.id
        convertView.btn.gravity = Gravity.CENTER
        convertView.btn.setBackgroundColor(resources.getColor(R.color.color_FFFFFFFF))
        if (position == kind) {
            convertView.btn.setTextColor(resources.getColor(R.color.color_3a5cff))
        } else {
            convertView.btn.setTextColor(resources.getColor(R.color.color_666666))
        }
        convertView.btn.paint.isFakeBoldText = true
        return convertView.btn
    }
    /**
     * Builds the same styled label in code without a layout; text size comes from the x28
     * dimension in pixels.
     */
    private fun getTextView(bean: ChannelCate, position: Int): TextView {
        var textView = TextView(this)
        textView.text = bean.title
        textView.tag = bean.id
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x28))
        textView.gravity = Gravity.CENTER
        textView.setClickable(true)
        if (position == kind) {
            textView.setTextColor(resources.getColor(R.color.color_3a5cff))
        } else {
            textView.setTextColor(resources.getColor(R.color.color_666666))
        }
        textView.paint.isFakeBoldText = true
        return textView
    }

    /**
     * 设置tab
     */
    private fun setTabLayout(listTab: MutableList<ChannelCate>?) {
        // An empty or null list leaves the existing tabs in place. Otherwise every tab is removed
        // and rebuilt, and each tab's tag holds the category code that setScrollByKind matches
        // against.
        if (listTab == null || listTab.isEmpty()) {
            return
        }

        tabLayoutChannel.setTabMode(0)
        tabLayoutChannel.removeAllTabs()
        tabLayoutChannel.updateTabs()
        listTab.forEachIndexed { index: Int, bean: ChannelCate ->
            val customTabView: View = getButtonView(bean, index)
            val mTab = tabLayoutChannel.newTab()
            mTab.customView = customTabView
            mTab.tag = bean.code
            tabLayoutChannel.addTab(mTab)
            if (index == kind) {
                mTab.select()
            }
            var customView = mTab.customView
            // A click on the custom view both selects the tab and scrolls the list to the matching
            // section.
            customView!!.setOnClickListener {
                mTab.select()
                onTabClick(index)
            }
        }

        setTabCilckListener(tabLayoutChannel)
    }

    /**
     * Recolours the tab's custom view on selection changes; the cast to Button matches the views
     * made by getButtonView.
     */
    private fun setTabCilckListener(tabLayoutChannel: TabLayout) {
        //监听tablayout状态
        tabLayoutChannel.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    var btnView = tab.customView as Button
                    btnView.setTextColor(resources.getColor(R.color.color_3a5cff))
                }

            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    var btnView = tab.customView as Button
                    btnView.setTextColor(resources.getColor(R.color.color_666666))
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    var btnView = tab.customView as Button
                    btnView.setTextColor(resources.getColor(R.color.color_3a5cff))
                }
            }

        })
    }

    /**
     * The first call, from initRecycleView with null, creates the adapter that initAdapter wraps;
     * later calls only swap its data and edit status.
     */
    private fun setAllServiceLayout(list: MutableList<ChannelGould>?) {
        if (allServiceAdapter == null) {
            allServiceAdapter = ChannelAdapter(list)
        }
        allServiceAdapter?.setEditStatus(isEditStatus)
        allServiceAdapter?.setData(list)
        // With no groups, the adapter's data and status are still updated, but the list is neither
        // shown nor notified.
        if (list == null || list.isEmpty()) {
            return
        }
        recyclerView.visibility = View.VISIBLE
        allServiceAdapter?.notifyDataSetChanged()

    }

    //设置最近使用
    private fun setNearestLayout(list: MutableList<Channel>?) {
        // Fills the recent-use pager from channelLastView, which initChannelLastView must have
        // inflated first; null or empty hides every part of the section.
        if (list == null || list!!.isEmpty()) {
            channelLastView.layoutNearest.visibility = View.GONE
            channelLastView.recyclerViewNearest.visibility = View.GONE
            channelLastView.textNearest.visibility = View.GONE
            channelLastView.lineChannelLast.visibility = View.GONE
            return
        }
        //设置行高
        var params: LinearLayout.LayoutParams
        // Up to 4 items fit in one row of y170 height; more items use two rows and y340.
        if (list.size <= 4) {
            nearestLayoutHeight = resources.getDimension(R.dimen.y170)
            params = LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.y170).toInt()
            )
        } else {
            nearestLayoutHeight = resources.getDimension(R.dimen.y340)
            params = LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.y340).toInt()
            )
        }
        channelLastView.recyclerViewNearest.layoutParams = params
        channelLastView.lineChannelLast.visibility = View.VISIBLE
        channelLastView.textNearest.visibility = View.VISIBLE
        channelLastView.visibility = View.VISIBLE
        channelLastView.recyclerViewNearest.visibility = View.VISIBLE
        channelLastView.recyclerViewNearest.adapter = ChannelBaseAdapter(list)
        // Pages hold rowCount × 4 items: with 10 items rowCount is 2, so page one shows 8 and page
        // two shows 2.
        val spanCount = 4
        val rowCount = if (list.size <= 4) 1 else 2
        val orientation = PagerGridLayoutManager.HORIZONTAL
        val layoutManager = PagerGridLayoutManager(rowCount, spanCount, orientation)
        channelLastView.recyclerViewNearest.layoutManager = layoutManager
        // The page indicator appears only for more than 8 items, which is more than one two-row
        // page.
        if(list.size>8){
            channelLastView.myPageIndicator.visibility = View.VISIBLE
            scrollHelper.setUpRecycleView(channelLastView.recyclerViewNearest)
            channelLastView.myPageIndicator.removeAllViews()
            channelLastView.myPageIndicator.setPageCount(2)
            layoutManager!!.setPageListener(object : PagerGridLayoutManager.PageListener {
                override fun onPageSelect(pageIndex: Int) {
                    channelLastView.myPageIndicator.onPageSelected(pageIndex)
                }
                override fun onPageSizeChanged(i : Int) {
                }
            })

        }else{
            channelLastView.myPageIndicator.visibility = View.GONE
        }
        (channelLastView.recyclerViewNearest.adapter as ChannelBaseAdapter).notifyDataSetChanged()
        // In edit mode the recent section stays hidden even when it has items.
        if (isEditStatus) {
            channelLastView.layoutNearest.visibility = View.GONE
        } else {
            channelLastView.layoutNearest.visibility = View.VISIBLE
        }

    }

    /**
     * 设置编辑列表
     */
    private fun setEditLayout(list: MutableList<Channel>?) {
        // myChannelList takes the same list object the server data holds, while the snapshot gets
        // its own copy of the elements.
        var _list = list

        this.myChannelList = _list
        if (myChannelListInitial == null) {
            myChannelListInitial = mutableListOf()
        }
        myChannelListInitial?.clear()
        // A logged-out user has no myAppList (uc/allapp): the snapshot stays empty.
        myChannelList?.let { myChannelListInitial?.addAll(it) }


        myChannelAdapter.setData(myChannelList)
        myChannelAdapter.notifyDataSetChanged()
    }

    /**
     * The edit row shares the list reference, so later changes to myChannelList show up there
     * after a notify.
     */
    private fun setEditView(list: MutableList<Channel>?) {
        myChannelEditAdapter.mDate = list
        myChannelEditAdapter.notifyDataSetChanged()
    }

    /**
     * Pull to refresh uses the same guarded load as onResume.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadData()
    }

    //编辑操作
    private fun initClick() {
        // Entering edit mode requires login; otherwise the user is sent to LoginActivity and the
        // mode stays unchanged.
        textEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if(!LoginUtil.isLogin()){
                    ToastUtils.showToast(this@ChannelActivity1, "该功能需要登录")
                    ToastUtils.startActivity(this@ChannelActivity1, LoginActivity::class.java)
                }else{
                    isEditStatus = !isEditStatus
                    setMyAppLayout()
                }
            }
        })
        // Save leaves edit mode before the request, so an error still leaves the user out of edit
        // mode with unsaved changes.
        textSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                isEditStatus = false
                setMyAppLayout()
                saveMyChannel()
            }
        })
        // Replaces the working list with a fresh copy of the snapshot, so edits made since the
        // last load or save are dropped and later edits cannot touch the snapshot.
        textCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                myChannelList = myChannelListInitial?.toMutableList()
                myChannelAdapter.setData(myChannelList)
                myChannelAdapter.notifyDataSetChanged()

                myChannelEditAdapter.mDate = myChannelList
                myChannelEditAdapter.notifyDataSetChanged()

                isEditStatus = false
                setMyAppLayout()
            }
        })
    }

    /**
     * Joins ids with commas and drops the trailing comma: ids 3, 7 and 12 give "3,7,12"; a null or
     * empty list gives "".
     */
    private fun getSaveMyChannelListStr(): String {
        var stringBuffer: StringBuffer = StringBuffer();
        myChannelList ?: return ""
        if (!myChannelList!!.isEmpty()) {
            myChannelList!!.forEach {
                stringBuffer.append(it.id).append(",")
            }
            stringBuffer.deleteCharAt(stringBuffer.length - 1)
            return stringBuffer.toString()
        }
        return ""
    }

    /**
     * 保存我的应用
     */
    @SuppressLint("CheckResult")
    private fun saveMyChannel() {
        // On success the snapshot is replaced with the current list, so a later cancel returns to
        // the saved state, and CHANNEL_SAVE_SUCCESS is posted.
        showLoading()
        val idStr = getSaveMyChannelListStr()
        val requestBody = HashMap<String,String>()
        requestBody.put("ids", idStr)
        val y = NetWorkUtil.create().saveMyChannel(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        y.mySubscribe({
            hideLoading()
            ToastUtils.showToast(this, it.msg)
            myChannelListInitial?.clear()
            myChannelListInitial?.addAll(myChannelList!!)
            myChannelEditAdapter.mDate = myChannelList
            isEditStatus = false
            setMyAppLayout()
            EventBus.getDefault().post(
                MessageEvent(EventCode.Cont.CHANNEL_SAVE_SUCCESS, "保存我的应用成功", null)
            )
        }, {
            ToastUtils.showToast(this, it.message)
            hideLoading()
        })

    }

    //设置我的应用编辑界面
    private fun setMyAppLayout() {
        // isLoading is set because switching modes changes which sections are visible, so offsets
        // are recomputed on the next tab click or scroll.
        isLoading = true
        if (isEditStatus) {
            textCancel.visibility = View.VISIBLE
            edit_ll.visibility = View.VISIBLE
            textSave.visibility = View.VISIBLE
            textCenterTitle.visibility = View.VISIBLE
            //返回
            ivBack.visibility = View.GONE
            textSearch.visibility = View.GONE
            layoutEdit.visibility = View.GONE
            layoutMyApp.visibility = View.VISIBLE
        } else {
            textCancel.visibility = View.GONE
            edit_ll.visibility = View.GONE
            textSave.visibility = View.GONE
            textCenterTitle.visibility = View.GONE
            //返回
            ivBack.visibility = View.VISIBLE
            textSearch.visibility = View.VISIBLE
            layoutEdit.visibility = View.VISIBLE
            layoutMyApp.visibility = View.GONE

        }

        // The edit row always shows items without edit controls; only the my-apps and all-services
        // adapters follow isEditStatus.
        myChannelEditAdapter.isEditStatus = false
        myChannelEditAdapter.notifyDataSetChanged()

        myChannelAdapter.setEditStatus(isEditStatus)
        allServiceAdapter?.setEditStatus(isEditStatus)
        myChannelAdapter.notifyDataSetChanged()
        allServiceAdapter?.notifyDataSetChanged()
    }

    /**
     * setAllServiceLayout(null) must run before initAdapter, which wraps allServiceAdapter in the
     * header/footer adapter.
     */
    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        setAllServiceLayout(null)
        initAdapter()
    }

    /**
     * Removes the first element equal to bean, as Kotlin's remove does, then refreshes the my-apps
     * grid.
     */
    private fun removeOnMyAppList(bean: Channel) {
        if (myChannelList == null || myChannelList!!.isEmpty()) {
            return
        }
        myChannelList?.remove(bean)

        myChannelAdapter.setData(myChannelList)
        myChannelAdapter.notifyDataSetChanged()
    }

    /**
     * The 7-item cap is checked before duplicates: with 7 items any add, even a duplicate, only
     * shows the limit toast. A duplicate is detected by id.
     */
    private fun addToMyAppList(bean: Channel) {
        if (myChannelList == null) {
            myChannelList = mutableListOf()
        }
        if (myChannelList!!.size >= 7) {
            ToastUtils.showToast(this, "我的应用最多7个，请删除后重试")
            return
        }
        if (myChannelList!!.isEmpty()) {
            myChannelList?.add(bean)
        } else {
            var flag = false
            myChannelList!!.forEach {
                if (it.id == bean.id) {
                    ToastUtils.showToast(this, "该服务已经添加")
                    flag = true
                }
            }
            if (!flag) {
                myChannelList?.add(bean)
            }
        }
        myChannelAdapter.setData(myChannelList)
        myChannelAdapter.notifyDataSetChanged()
    }

    /**
     * Public entry point that switches modes and refreshes the toolbar and adapters.
     */
    fun setEditStatus(editStatus: Boolean) {
        isEditStatus = editStatus
        setMyAppLayout()
    }

    //按分类标题滚动到对应的分类
    private fun setScrollByKind(title:String?) {
        // The pending title is cleared first and set again only when no data has arrived. The
        // worker runs on the io scheduler: it takes the code of the last kind whose title matches,
        // then the index of the tab whose tag equals that code. If no code matches, it emits 1; if
        // no tab matches, it emits nothing.
        kindTitle=""
        if(StringUtil.isEmpty(title)){
            return
        }
        // With no data yet, the kind is kept and scrolled to once the server's data is shown.
        if(channelData==null){
            kindTitle=title!!
            return
        }
        Observable.create<Int> {
            if(!isInit){
                return@create
            }
            var index=-1
            var kindCode=""
            var tabCount=tabLayoutChannel.tabCount
            var useKindOrDeptList=channelData?.rows!!.useKindOrDeptList
            if(useKindOrDeptList!=null){
                for (kind in useKindOrDeptList){
                    if(title==kind.title){
                        kindCode=kind.code
                    }
                }
            }
            if(StringUtil.isEmpty(kindCode)){
                it?.onNext(1)
                return@create
            }
            for (i in 0..tabCount) {
                var tabo =tabLayoutChannel.getTabAt(i)
                var currentTabCode=tabo?.getTag()
                if (currentTabCode!=null&&kindCode ==currentTabCode) {
                   index=i
                }
                if(index>=0||i==tabCount){
                    break
                }
            }
            if(index>=0){
                it?.onNext(index)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            onTabClick(it)
            }
        }



    /**
     * Records kind, and selects the tab only when the index is in range and not already selected.
     */
    private fun setTabSelect(index :Int) {
        kind=index
        if(index>=0&&tabLayoutChannel.getTabCount()>index){
            var tab = tabLayoutChannel.getTabAt(index)
            if (tab!!.isSelected!=true) {
                tabLayoutChannel.getTabAt(index)!!.select()
            }
        }
    }

    /**
     * Recomputes offsets first if they are stale, so the scroll target reflects the current
     * layout.
     */
    private fun onTabClick(position: Int){
        println("onTabClick "+position)
        kind=position
        if(isLoading){
            getItemHeight()
        }
        scrollToPosition(position)
    }

    /**
     * Scrolls to the bottom of the previous child, which is the top of child position: with
     * {0:300, 1:800}, position 2 gives 800, and position 0 looks up key -1 and gives 0.
     */
    private fun scrollToPosition(position: Int) {
        val integer = itemHeightMap.get(position - 1) ?: 0
        nestedScrollView.scrollTo(0,integer)
    }

    private fun initMestedScrollViewLinsener() {

        // mutableMapOf keeps insertion order, so keys are checked in ascending order and the first
        // child whose bottom lies below scrollY is the one at the top edge: scrollY 500 with
        // {0:300, 1:800} selects tab 1.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if(isLoading){
                getItemHeight()
            }
            for((k,v)in itemHeightMap){
                if(scrollY<v){
                    println("k =   "+k+" v= "+v+" scrollY = "+scrollY +" ")
                    setTabSelect(k)
                    break
                }

            }

        })


    }

    /**
     * Only children currently attached to recyclerView are measured. Child index i is later
     * treated as tab index i, and the footer, when attached, adds one more entry.
     */
    private fun getItemHeight() {
        LogUtils.d("得到每项高度")
        //得到所有项的高度
        var chileCount=recyclerView.getChildCount()
        println("childCount  "+chileCount+" ")
        if(!itemHeightList.isEmpty()){
            itemHeightList.clear()
        }
        if(!itemHeightMap.isEmpty()){
            itemHeightMap.clear()
        }

        var heightTotal=0
        for (i in 0 until chileCount) {
            try {
                var childAt = recyclerView.getChildAt(i);
                    val height = childAt.height
                    println("height  "+height+" ")
                itemHeightList.add(height)
                heightTotal+=height
                itemHeightMap.put(i,heightTotal)

            } catch (e: Exception) {
            }
        }
        isLoading=false
    }

    private fun initTitleView() {
        ivBack.setOnClickListener { finish() }
        textSearch.setOnClickListener {
            ToastUtils.startActivity(this, SearchActivity::class.java)
        }
    }


    /**
     * loadData records the current city before changeCity runs, so the first resume does not load
     * twice; later resumes reload only after the selected city changes.
     */
    override fun onResume() {
        super.onResume()
       if(isFirst){
           loadData()
           isFirst =false
       }
        changeCity()
    }
    private fun  changeCity() {
        if (loadCityCode > 0 && loadCityCode != Constants.CURR_SELECT_CITY_CODE) {
            loadData()
        }
    }


    private fun onCreateImmersionBar() {
        immersionBar.titleBar(toolbar)
            .navigationBarColor(R.color.colorPrimary)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarWithKitkatEnable(false)
            .init()
    }


    /**
     * Unregisters only when registered, which onInitView did.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Reads the cached recent-use JSON array and shows it in the recent section; an empty value
     * hides the section.
     */
    private fun getSpLastUseChannelList() {
        RxAnsyUtil.getCacheData(Constants.Cont.LAST_USE_CHANNLE, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val stringData: String? = obj as String?
                if (StringUtil.isEmpty(stringData)) {
                    setNearestLayout(null)
                } else {
                    var array: Array<Channel> = Gson().fromJson(
                        stringData,
                        Array<Channel>::class.java
                    )
                    val listAppList = array.toMutableList()
                    setNearestLayout(listAppList)
                }
            }
        })
    }


    /**
     * Add and remove events carry a Channel in data and update the working list. A login change
     * only marks the page for reload on the next resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun event(msg: MessageEvent<*>) {
        if (msg.code == EventCode.Cont.CHANNEL_EDIT_ADD) {
            val bean = msg.data as Channel
            addToMyAppList(bean)
            EventBus.getDefault().cancelEventDelivery(
                msg
            )
        } else if (msg.code == EventCode.Cont.CHANNEL_EDIT_REMOVE) {
            val bean = msg.data as Channel
            removeOnMyAppList(bean)
            EventBus.getDefault().cancelEventDelivery(
                msg
            )
        } else if (msg.code == EventCode.LOGIN_STATUS_CHANGE) {
            isFirst =true
        }
    }

    /**
     * Type 2 opens a native module; every other type opens a web view.
     */
    private fun onCLickChannel(channel: Channel) {
        if (channel.type != 2) {
            //url跳转
            toWebViewActivity(channel)
        } else {
            toFuntionActivity(channel)
        }
    }

    //fun模块跳转
    private fun toFuntionActivity(channel: Channel) {
        // Dispatches on appKind or appEngName. Car service and llx require login, and gjb also
        // requires regSource 1; any unmatched name shows the not-yet-available text.
        if (channel.appKind == "bmcx"/*疫情申报*/) {
            ToastUtils.startActivity(this, EpidemicReportActivity::class.java)
        } else if (channel.appKind == "czfw"||channel.appEngName=="czfw") {
            if (LoginUtil.isLogin()) {
                ToastUtils.startActivity(this, CarOwnerServiceActivity::class.java)
            } else {
                ToastUtils.startActivity(this, LoginActivity::class.java)
            }
        } else if (channel.appEngName == "gjb") {
            var loadGJB = false
            if (LoginUtil.isLogin() && LoginUtil.getUserInfo()!!.regSource == 1) {
                loadGJB = true
            }
            if (loadGJB) {
                saveLastUseChannel(channel)
                toKRouter("krouter/gjt/GjtActivity")
            } else if (!LoginUtil.isLogin()) {
                ToastUtils.startActivity(this, LoginActivity::class.java)
            } else {
                ToastUtils.showToast(this, "您不是桂建通用户，请使用桂建通账户登录")
            }
        } else if (channel.appEngName == "szzz"/*实时认证 */) {
            ToastUtils.startActivity(this, CertActivity::class.java)
        } else if (channel.appEngName == "shjf"/*生活缴费*/) {
            ToastUtils.startActivity(this, LivingPaymentActivity::class.java)
        } else if (channel.appEngName == "llx") {
            if (LoginUtil.isLogin()) {
                var userInfo = LoginUtil.getUserInfo(this@ChannelActivity1)
                toWebViewActivity(channel, userInfo?.openid)
            } else {
                ToastUtils.startActivity(this, LoginActivity::class.java)
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.function_no_create))
        }
    }

    /**
     * A non-empty openId is appended directly to the url. The channel is recorded as recently used
     * only when a url exists, and the result returns with request code 2001.
     */
    private fun toWebViewActivity(channel: Channel, openId: String? = "") {
        var url = channel.url
        if (!StringUtil.isEmpty(openId)) {
            url = channel.url + openId
        }
        if(!StringUtil.isEmpty(url)){
            showLoading()
            val intent = Intent(this, DsBridgeWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("provide", channel.provide)
            intent.putExtra("title", channel.appName)
            intent.putExtra("appType", channel.appType)
            startActivityForResult(intent, 2001);
            saveLastUseChannel(channel)
        }else{
            ToastUtils.showToast(this, getString(R.string.function_no_create))
        }

    }

    /**
     * Keeps a most-recent-first list of at most 24. A channel already present moves to the front,
     * so [A,B,C] with B becomes [B,A,C]. A new one is added at the front after dropping the last
     * entry when 24 are already stored. The work runs on the io scheduler, and its result is not
     * observed.
     */
    private fun saveLastUseChannel(b: Channel) {
        Observable.create<String> {
            var list: MutableList<Channel>
            val sp =
                SharedPreXML(this)
            val stringData: String = sp.getString(Constants.Cont.LAST_USE_CHANNLE, "")
            if (StringUtil.isEmpty(stringData)) {
                list = mutableListOf()
                list.add(b)

            } else {
                var array: Array<Channel> = Gson().fromJson(
                    stringData,
                    Array<Channel>::class.java
                )
                list = array.toMutableList()
                var removePosition = -1
                list.forEachIndexed { index: Int, channel: Channel ->
                    if (channel.id == b.id) {
                        removePosition = index;
                    }
                }

                if (removePosition >= 0) {
                    list.removeAt(removePosition)
                    list.add(0, b)
                } else {
                    if (list.size >= 24) {
                        list.removeAt(list.size - 1)
                    }
                    list.add(0, b)
                }

            }
            list.forEach {
                print(it.appName)
            }
            val str = Gson().toJson(list)
            SharedPreXML(this).setString(Constants.Cont.LAST_USE_CHANNLE, str)
        }.subscribeOn(Schedulers.io())
            .subscribe()

    }


    /**
     * The key depends on login state and the current city, so a change to either reads and writes
     * a separate cache entry.
     */
    private fun getCacheName(): String {
        return Constants.Cont.CACHE_CHANNEL+(if (LoginUtil.isLogin()) "NoToken" else "Token")+Constants.CURR_SELECT_CITY
    }

    private fun saveCacheData(data: ChannelData?) {
        RxAnsyUtil.saveCacheData(getCacheName(),Gson().toJson(data).toString())
    }

    /**
     * An empty cache does nothing; otherwise cached data is shown before the network result
     * replaces it.
     */
    private fun getCacheData() {
        RxAnsyUtil.getCacheData(getCacheName(), object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val stringData: String? = obj as String?
                if (StringUtil.isEmpty(stringData)) {
                    return
                }
                var channelListData: ChannelData? = Gson().fromJson(
                    stringData,
                    ChannelData::class.java
                )
                setView(channelListData)
            }
        })
    }

    /**
     * setScrollByKind runs after setView has stored channelData, so a pending kindTitle is
     * scrolled to instead of being kept. On failure the empty view uses the error code only when
     * nothing has been shown yet.
     */
    @SuppressLint("CheckResult")
    private fun loadDataToken() {
        showLoading()
        isGetHeight = true
        var api = NetWorkUtil.create()
        var y: Observable<Entity<ChannelData>> =
            api.getChannelData(queryFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        y.mySubscribe({
            hideLoading()
            isGetHeight = false
            saveCacheData(it.data)
            setView(it.data)
            setScrollByKind(kindTitle)
            showEmptyViewByData()
        }, {
            ToastUtils.showToast(this@ChannelActivity1, it.message)
           hideLoading()
            isGetHeight = false
            hideLoading()
            showEmptyViewByData( it.code)
        })
    }

    /**
     * Same flow as loadDataToken, but through the request made without a token.
     */
    @SuppressLint("CheckResult")
    private fun loadDataNoToken() {
        showLoading()
        isGetHeight = true
        var api = NetWorkUtil.create()
        var y: Observable<Entity<ChannelData>>  = api.getChannelDataNoToken(queryFlag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        y.mySubscribe({
            hideLoading()
            isGetHeight = false
            saveCacheData(it.data)
            setView(it.data)
            setScrollByKind(kindTitle)
            showEmptyViewByData()
        }, {
            ToastUtils.showToast(this@ChannelActivity1, it.message)
           hideLoading()
            isGetHeight = false
            hideLoading()
            showEmptyViewByData( it.code)
        })
    }

    /**
     * The empty view appears only when no cached or loaded data has been shown; the default code
     * is NET_NO_DATA.
     */
    private fun showEmptyViewByData(code :Int = Constants.NET_NO_DATA) {
        if(channelData==null){
            showEmptyView(layoutContent,code)
        }else{
            hideEmptyView()
        }
    }

    /**
     * isLoading is set before the in-flight guard, so offsets are marked stale even when this call
     * makes no request.
     */
    private fun loadData() {
        isLoading=true
        if (isGetHeight) {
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
     * initClick runs here, after the header views it uses have been created.
     */
    private fun initAdapter() {

        adapter = RecyclerAdapterWithHF(allServiceAdapter)
        adapter!!.addFooter(footerView())
        initClick()
        recyclerView.adapter = adapter

    }
    /**
     * 编辑头部
     */
    @SuppressLint("InflateParams")
    private fun initMyChannelEditView() {
        // Horizontal row that never scrolls vertically and leaves nested scrolling to the outer
        // NestedScrollView.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewMyEditApp.isNestedScrollingEnabled = false
        recyclerViewMyEditApp.layoutManager = layoutManager
        myChannelEditAdapter =
            SimpleIconAdapter(
                myChannelList
            )
        recyclerViewMyEditApp.adapter = myChannelEditAdapter
    }
    /**
     * 我的应用头部
     */
    @SuppressLint("InflateParams")
    private fun initMyChannelView() {
        // Four-column grid with vertical scrolling and nested scrolling turned off, so only
        // nestedScrollView scrolls.
        val layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerViewMyApp.isNestedScrollingEnabled = false

        recyclerViewMyApp.layoutManager = layoutManager
        myChannelAdapter = SimpleIconDelAdapter(myChannelList)
        recyclerViewMyApp.adapter = myChannelAdapter
    }
    /**
     * Assigns the lateinit channelLastView that setNearestLayout reads.
     */
    @SuppressLint("InflateParams")
    private fun initChannelLastView(): View {
        channelLastView = LayoutInflater.from(this).inflate(R.layout.item_channle_last_use, null)
        return channelLastView
    }
    /**
     * Footer appended below the all-services list by initAdapter.
     */
    @SuppressLint("InflateParams")
    private fun  footerView(): View {
        return LayoutInflater.from(this).inflate(R.layout.layout_home_bottom, null)
    }

    /**
     * A changed flag reloads with the new kind, scrolled to after the load. The same flag scrolls
     * to kindValue when one is given (after the first load, when there is none yet).
     */
    fun  setQueryFlag(flag :Int ,kindValue:String?= null){
        // A different flag stores the title, which setScrollByKind applies once the new load
        // succeeds; loadData still returns early if a request is already in flight.
        if(queryFlag!=flag){
            queryFlag=flag
            kindTitle=kindValue+""
            loadData()
        }else{
            // With an unchanged flag, no reload happens and a given kind is scrolled to at once,
            // or kept until data arrives.
            kindValue?.run {
                //设置滚到哪里
                setScrollByKind(kindValue)
            }
        }
    }

}
