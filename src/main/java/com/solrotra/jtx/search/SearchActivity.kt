/*
 * Runs a service search screen: typed keywords, hot-search tags and history tags all feed one
 * search() call, which records the keyword and queries the network. Search history lives in the
 * searchHistory field as one "@"-joined string, newest first, mirrored to SharedPreXML under
 * Constants.SEARCH_HISTORY. Every history change is saved and then redrawn by setHistoryView,
 * which rebuilds the tag row from that field. Results go to a RecyclerView whose adapter is
 * created lazily on the first non-empty result.
 */
package com.solrotra.jtx.search

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.framework.extensions.showToast
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.google.android.flexbox.FlexboxLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_search_work.*

/**
 * 描述： 搜索页
 */
class SearchActivity : MyBaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_search_work

    //历史记录
    private var searchHistory: String = ""
    //分隔符
    private val splitStr = "@"
    private var adapter: SearchAdapter? = null
    private var channels: List<Channel>? = null

    // getHistory must run before setHistoryView, because the tag row is rebuilt only from the
    // in-memory field.
    override fun onInitView() {
        initTitle()
        getHistory()
        setHistoryView()
        initHotSearchView()
        initOnClick()

    }

    private fun initRecycleView() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        adapter = SearchAdapter(channels)
        recyclerView.adapter = adapter
    }

    private fun initOnClick() {
        //搜索键盘点击事件 =========================================
        editSearch.setOnEditorActionListener { _, actionId, _ ->
            search()
            true
        }
        //清除搜索历史
        imgClear.setOnClickListener {
            clearSearchHistory()
        }
        //返回
        ivBack.setOnClickListener { finish() }
    }

    private fun getHistory() {
        searchHistory = SharedPreXML(this).getString(Constants.SEARCH_HISTORY, "")
    }

    /**
     * 保存搜索记录
     */
    private fun saveInHistory(keyWord: String) {
        //设置SearchHistory
        if (StringUtil.isEmpty(searchHistory)) {
            searchHistory = keyWord
            SharedPreXML(this).setString(Constants.SEARCH_HISTORY, keyWord)
        } else {
            var count = 1
            var tmpHistory = keyWord
            searchHistory.split(splitStr).forEach {
                if (it != keyWord) {
                    tmpHistory += (splitStr + it)
                    count++
                }
            }
            // 超过最大显示数量，去掉rear
            if (count > Constants.Cont.SEARCH_HISTORY_MAX_COUNT) {
                val endIndex = tmpHistory.lastIndexOf(splitStr)
                tmpHistory = tmpHistory.substring(0, endIndex)
            }
            searchHistory = tmpHistory
        }

        SharedPreXML(this).setString(Constants.SEARCH_HISTORY, searchHistory)
        setHistoryView()
    }

    /**
     * 清除历史记录
     */
    private fun clearSearchHistory() {
        SharedPreXML(this).setString(Constants.SEARCH_HISTORY, "")
        searchHistory = ""
        setHistoryView()
    }

    /**
     * 搜索服务
     */
    private fun search() {
        // A keyword containing the separator is stored whole but later shown as separate tags.
        var searchKey: String = editSearch.text.trim().toString()
        if (StringUtil.isEmpty(searchKey)) {
            showToast("请输入需要搜索的服务名称")
            return
        }

        //保存搜索记录
        saveInHistory(searchKey)

        //搜索
        showLoading()
        NetWorkUtil.create().searchService(searchKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe({ res ->
                    showContentView()
                    hideLoading()
                    // A null or empty rows list counts as no result and shows the empty view
                    // instead of the list.
                    if (res.data.rows != null && res.data.rows!!.isNotEmpty()) {
                        showDataView(res.data.rows!!)
                    } else {
                        showEmptyView(true)
                    }
                }, { e ->
                    showToast(e.message)
                    hideLoading()
                })
    }

    /**
     * 显示搜索列表
     */
    private fun showDataView(lists: List<Channel>) {
        showEmptyView(false)
        // The history section is hidden once results arrive, and nothing in this screen shows it
        // again.
        layoutHistory.visibility = View.GONE
        channels = lists

        // The adapter and layout manager are created on the first result only; later searches
        // reuse them and just swap the data.
        if (null == adapter) {
            initRecycleView()
        }
        adapter?.setData(channels)
        adapter?.notifyDataSetChanged()
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * 空view的显示和隐藏
     */
    private fun showEmptyView(show: Boolean) {
        emptyView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun initHotSearchView() {
        // Clearing first keeps a repeated call from stacking duplicate tags.
        flexboxLayoutHot.removeAllViews()
        flexboxLayoutHot.addView(creatTextView("桂建通"))
        flexboxLayoutHot.addView(creatTextView("流连侠"))
        flexboxLayoutHot.addView(creatTextView("城市wifi"))
        flexboxLayoutHot.addView(creatTextView("电费"))
        flexboxLayoutHot.addView(creatTextView("预约挂号"))
        flexboxLayoutHot.addView(creatTextView("停车场查询"))
        flexboxLayoutHot.addView(creatTextView("公交卡"))
        flexboxLayoutHot.addView(creatTextView("交通路况"))
        flexboxLayoutHot.addView(creatTextView("交通违法查询"))
        // Each hot tag copies its own text into the search box and runs the same search path as
        // typed input.
        for (i in 0 until flexboxLayoutHot.childCount) {
            flexboxLayoutHot.getChildAt(i).setOnClickListener({ view ->
                editSearch.setText((view as TextView).text)
                search()
            })

        }
    }

    private fun setHistoryView() {
        //设置history
        flexboxLayoutHistory.removeAllViews()
        // The return leaves setHistoryView itself, not just this item, so no tag is added after
        // the first empty segment; an empty history yields one empty segment and no tags.
        searchHistory.split(splitStr).forEach {
            //如果为空
            if (StringUtil.isEmpty(it))
                return
            val tv = creatTextView(it)
            flexboxLayoutHistory.addView(tv)

            tv.setOnClickListener { view ->
                editSearch.setText((view as TextView).text)
                search()
            }
        }
    }

    private fun initTitle() {
        toolbar.title = ""
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }

    /**
     * 生成标签
     */
    private fun creatTextView(text: String): TextView {
        val tv = TextView(this)
        tv.setTextColor(resources.getColor(R.color.color_666666))
        // The text size is given in raw pixels, taken straight from the dimension resource.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x24))
        tv.text = text
        tv.setBackgroundResource(R.drawable.bg_flex_item)
        val params = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimension(R.dimen.x20).toInt()
        ViewCompat.setPaddingRelative(tv, padding, padding, padding, padding)
        // Margins are set only on the top and right, so tags are spaced from the row above and the
        // tag to their right.
        params.setMargins(0, resources.getDimension(R.dimen.x20).toInt(), resources.getDimension(R.dimen.x20).toInt(), 0)
        tv.layoutParams = params
        return tv
    }


}
