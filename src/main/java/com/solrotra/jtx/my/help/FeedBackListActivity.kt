/*
 * Shows a paged list of feedback records, reading a cached copy of page one and then requesting
 * page one from the network. onInitView sets up the list and the refresh layout, starts the cache
 * read, then loads data; pull-to-refresh goes back to page 1 and load-more moves the page counter
 * forward. A non-empty page-1 response replaces the rows, and every page-1 response is written
 * back to the cache; later pages are appended. The empty prompt appears only while no rows have
 * ever been rendered. Tapping a row opens the detail screen with that record.
 */
package com.solrotra.jtx.my.help

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.FeedBack
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_feed_back_list.*

/*
 *我的帮助与反馈 反馈列表
 */
class FeedBackListActivity : MyBaseActivity() {

    private var adapter: FeedBackListAdapter? = null
    private var dataList: MutableList<FeedBack>? = null
    // Page last requested: set to 1 by first load and refresh, incremented by load-more, and
    // restored if a request fails.
    private var page = 1
    // Read once when the activity object is created, so a later change to the selected city does
    // not reach this screen's requests.
    private val cityCode = Constants.CURR_SELECT_CITY_CODE


    override fun onInitView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initTitle()
        initRecycleView()
        initRefreshLayout(refreshLayout, true)
        // The cache read starts before the network request so stored records can fill the list
        // while the request is pending.
        getCacheData()
        loadData(Constants.LOAD_TYPE_FRIST)
    }

    //下拉刷新
    override fun onRefresh() {
        super.onRefresh()
        loadData(Constants.LOAD_TYPE_REFRESH)
    }

    //加载更多
    override fun onLoadMore() {
        super.onLoadMore()
        loadData(Constants.LOAD_TYPE_MORE)
    }

    /**
     * 加载反馈数据
     */
    private fun loadData(loadType: Int) {
        showLoading()
        val params = HashMap<String, Any>()
        // Kept for rollback, for example on page 2 a load-more asks for page 3; if that fails page
        // returns to 2, so the next load-more asks for 3 again.
        val lastPage = page
        page = if (loadType == Constants.LOAD_TYPE_MORE) ++page else 1
        params["page"] = page
        params["limit"] = 10
        params["cityCode"] = cityCode

        val observable = NetWorkUtil.create().getFeedBackList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.mySubscribe({ result ->
            LogUtils.d(Gson().toJson(result))
            //是否加载更多，如果是加载更多并且数据为空，则表示没有更多数据
            val isNoMoreData = loadType == Constants.LOAD_TYPE_MORE && result.data.records?.isEmpty() == true
            finishRefresh(noMoreData = isNoMoreData)
            hideLoading()
            renderList(loadType, result.data.records)
            // Only first-load and refresh responses reach the cache and the empty-view check.
            if (page == 1) {
                saveData(result.data.records)
                // An empty server list leaves dataList null, because renderList ignores empty
                // lists, so the prompt can still show here.
                showEmptyViewByData()
            }
        }) { error ->
            page = lastPage
            ToastUtils.showToast(this, error.message)
            hideLoading()
            finishRefresh()
            // The error code is passed on; the override below customizes only NET_NO_DATA and
            // leaves other codes to the base class.
            showEmptyViewByData(error.code)
        }
    }

    override fun showEmptyView(emptyLayout: ViewGroup, code: Int) {
        super.showEmptyView(emptyLayout, code)
        val view = getEmptyPromptView(emptyLayout)
        // NET_NO_DATA gets its own text, grey colour and image; other codes change nothing here.
        when (code) {
            Constants.NET_NO_DATA -> {
                view?.setPromptText("暂无记录~")
                (view?.textView as TextView).setTextColor(resources.getColor(R.color.color_999999))
                view?.setEmptyImage(R.mipmap.img_feedback_nodata)
                view?.visibility = View.VISIBLE
            }
            else ->
                Unit
        }
    }

    private fun showEmptyViewByData(code: Int = Constants.NET_NO_DATA) {
        // The block runs only when dataList is null, meaning no rows were ever rendered from the
        // cache or the network.
        dataList ?: let {
            showEmptyView(layoutContent, code)
        }
    }

    /**
     * 刷新界面数据
     */
    private fun renderList(loadType: Int, _dataList: MutableList<FeedBack>?) {
        _dataList?.let {
            // Null or empty lists are ignored, so a refresh that returns nothing keeps the old
            // rows on screen.
            if (it.isNotEmpty()) {
                hideEmptyView()
                if (loadType == Constants.LOAD_TYPE_MORE) {
                    dataList!!.addAll(it)
                } else {
                    // The incoming list itself becomes dataList, so later load-more pages are
                    // appended to that same object.
                    dataList = it
                }
                adapter!!.setData(dataList)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initRecycleView() {
        val layout = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycleView.layoutManager = layout
        // dataList is still null here; the adapter gets its rows later through setData in
        // renderList.
        val _adapter = FeedBackListAdapter(dataList)
        _adapter.setOnItemClickListener(object : FeedBackListAdapter.OnItemClickListener {
            override fun onItemClick(model: FeedBack) {
                val intent = Intent()
                // The detail screen receives the whole record as a Parcelable plus its id as a
                // separate extra.
                intent.putExtra("feedback", model as Parcelable)
                intent.putExtra("id", model.id)
                ToastUtils.startActivity(this@FeedBackListActivity, FeedBackDetailActivity::class.java, intent)
            }
        })
        adapter = _adapter
        recycleView.adapter = adapter
    }

    /**
     * 缓存反馈数据，用来先显示数据，再刷新联网获取最新数据
     */
    private fun saveData(result: List<FeedBack>?) {
        // The key includes the selected city, so each city has its own cache; a null list is
        // stored as the text "null", which getCacheData skips.
        RxAnsyUtil.saveCacheData(Constants.Cont.CACHE_FEEDBACK + Constants.CURR_SELECT_CITY, Gson().toJson(result).toString())
    }

    private fun getCacheData() {
        RxAnsyUtil.getCacheData(Constants.Cont.CACHE_FEEDBACK + Constants.CURR_SELECT_CITY, object : RxAnsyUtil.Companion.IRxNext {
            override fun doNext(obj: Any) {
                val result = obj as String
                if (!StringUtil.isEmpty(result) && result != "null") {
                    val cacheResult = Gson().fromJson<Array<FeedBack>>(result, Array<FeedBack>::class.java)
                    // The cached array replaces the list, because renderList appends only for
                    // LOAD_TYPE_MORE.
                    renderList(1, cacheResult.toMutableList())
                }
            }
        })
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_feed_back_list
    }

    private fun initTitle() {
        toolbar.title = ""
        textCenterTitle.text = "反馈记录"
        textRight.visibility = View.GONE
        imgRight.visibility = View.GONE
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }


}
