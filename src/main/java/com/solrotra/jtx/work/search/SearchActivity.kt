/*
 * Runs a service search screen: it shows the saved history and a fixed list of hot terms as
 * tappable tags, and searches when the keyboard action fires or a tag is tapped. History is one
 * string in shared preferences, newest first, with entries joined by mSplitStr. It is mirrored in
 * mSearchHistoryStr and written back on each search or clear, after which the history tags are
 * rebuilt. Results arrive on the main thread and either fill a SearchAdapter that is created on
 * first use or show the empty view.
 */
package com.solrotra.jtx.work.search

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.SharedPreXML
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.android.framework.extensions.toast
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_search_work.*

/**
 * 描述：搜索
 */
class SearchActivity : MyBaseActivity() {
    // In-memory copy of the stored history; an empty string means there are no entries.
    private var mSearchHistoryStr: String = ""

    /**只是为了区分历史记录*/
    private val mSplitStr: String = "@"

    // Holds the last non-empty result list; stays null until the first successful search with
    // rows.
    private var mData: List<Channel>? = null

    // Created in showDataView on the first non-empty result, so it is null before then.
    private var mAdapter: SearchAdapter? = null

    /**
     * 初始化数据
     */
    override fun onInitView() {
        initTitle()
        // Must run before setHistoryView, otherwise the tags would be built from the initial empty
        // string.
        getHistory()
        setHistoryView()
        initHotSearchView()
        initOnClick()
    }

    private fun initRecycleView() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        mAdapter = SearchAdapter(mData)
        recyclerView.adapter = mAdapter
    }

    /**
     * 设置点击事件
     */
    private fun initOnClick() {
        editSearch.setOnEditorActionListener { _, _, _ ->
            search()
            // Returning true consumes every editor action whatever its id, so any action key
            // starts a search.
            return@setOnEditorActionListener true
        }

        imgClear.setOnClickListener {
           clearSearchHistory()
        }
        ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * 读取历史搜索记录
     */
    private fun getHistory() {
        mSearchHistoryStr = SharedPreXML(this).getString(Constants.SEARCH_HISTORY, "")
    }

    /**
     * 写入历史记录
     * @param keyWord 关键词
     */
    private fun saveInHistory(keyWord: String) {
        //判断是否为空
        if (StringUtil.isEmpty(mSearchHistoryStr)) {
            mSearchHistoryStr = keyWord
            SharedPreXML(this).setString(Constants.SEARCH_HISTORY, keyWord)
        } else {
            // Rebuilds the list with the keyword first, followed by the older entries minus any
            // copy of it; count tallies the entries. Example: history "b@a" with keyword "a" gives
            // "a@b" and count 2.
            var str: String = keyWord
            var count = 1
            for (s in mSearchHistoryStr.split(mSplitStr)) {
                //跳过与关键词相同的记录
                if (s != keyWord) {
                    str += mSplitStr + s
                    count++
                }
            }
            //超出最大条数时去掉最旧的一条
            if (count > Constants.SEARCH_HISTORY_MAX_COUNT) {
                // Cuts from the last separator onward, which drops the oldest entry. Only one
                // entry is removed per call.
                str = str.substring(0, str.lastIndexOf(mSplitStr))
            }
            mSearchHistoryStr = str
        }
        // Saves first, then redraws the tags so the new keyword shows first.
        SharedPreXML(this).setString(Constants.SEARCH_HISTORY, mSearchHistoryStr)
        setHistoryView()
    }

    /**
     * 清除搜索记录
     */
    private fun clearSearchHistory(){
        SharedPreXML(this).setString(Constants.SEARCH_HISTORY, "")
        mSearchHistoryStr = ""
        setHistoryView()
    }
    /**
      * 搜索
     */
    private fun search() {
        // Trimming before the emptiness check means input of only spaces shows the toast and is
        // never saved.
        val keyWord = editSearch.text.trim().toString()
        if (StringUtil.isEmpty(keyWord)) {
            toast("请输入需要搜索的服务名称")
            return
        }
        //保存历史记录
         saveInHistory(keyWord)
        //加载动画
        showLoading()
        // History is saved before this request starts, so a term is recorded even if the search
        // fails.
        val request =
            NetWorkUtil.create().searchService(keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        mySubscribe(request,
            {
                showContentView()
                hideLoading()
                // Both null rows and empty rows lead to the empty view and hide any earlier
                // results.
                if (it.data.rows != null && it.data.rows!!.isNotEmpty()) {
                    showDataView(it.data.rows!!)
                } else {
                    showEmptyView(true)
                    recyclerView.visibility = View.GONE
                }

            },
            {
                // On failure only the loading state changes; the views from the last result stay
                // as they were.
                toast(it.message)
                hideLoading()
            })

    }

    /**
     * 显示数据
     * @param list 服务列表
     */
    private fun showDataView(list: List<Channel>) {
        showEmptyView(false)
        // Nothing in this class makes the history panel visible again after results are shown.
        layoutHistory.visibility = View.GONE
        this.mData = list
        if (mAdapter == null) {
            // The adapter is built with mData and then given the same list again below.
            initRecycleView()
        }
        mAdapter?.setData(this.mData)
        mAdapter?.notifyDataSetChanged()
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * 显示空数据界面
     * @param isShow true显示，false隐藏
     */
    private fun showEmptyView(isShow: Boolean) {
        if (isShow) {
            //显示
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }

    /**
     * 添加热门搜索
     */
    private fun initHotSearchView() {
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

        // Runs after all tags are added. A tap copies the tag's text into the box and searches,
        // which also adds the term to history.
        for (i in 0 until flexboxLayoutHot.childCount) {
            flexboxLayoutHot.getChildAt(i).setOnClickListener {
                editSearch.setText((it as TextView).text)
                search()
            }
        }
    }

    /**
     * 初始化历史搜索
     */
    private fun setHistoryView() {
        flexboxLayoutHistory.removeAllViews()
        // Splitting an empty string yields one empty element, so empty history adds no tags.
        for (s in mSearchHistoryStr.split(mSplitStr)) {
            if (StringUtil.isEmpty(s)) {
                // Stops at the first empty entry, so "a@@b" shows only "a".
                return
            }

            val textView = creatTextView(s)
            flexboxLayoutHistory.addView(textView)

            textView.setOnClickListener {
                editSearch.setText((it as TextView).text)
                search()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_search_work
    }

    /**
     * 标题栏
     */
    private fun initTitle() {
        toolbar.title = ""
        getImmersionBar().titleBar(toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * 创建标签
     * @param text 名称
     * @return 返回创建的标签
     */
    private fun creatTextView(text: String): TextView {
        val textView = TextView(this)
        textView.setTextColor(resources.getColor(R.color.color_666666))
        // Set in pixels straight from the dimension value, so it is not scaled again as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x24))
        textView.text = text
        textView.setBackgroundResource(R.drawable.bg_flex_item)
        val flexboxLayoutParams =
            FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            )
        val padding=resources.getDimension(R.dimen.x20).toInt()
        ViewCompat.setPaddingRelative(textView,padding,padding,padding,padding)
        // Leaves gaps only above each tag and on its right.
        flexboxLayoutParams.setMargins(
            0,
            resources.getDimension(R.dimen.x20).toInt(),
            resources.getDimension(R.dimen.x20).toInt(),
            0
        )
        textView.layoutParams = flexboxLayoutParams
        return textView
    }
}
