/*
 * Loads the news categories from the network when the view is initialised, builds one
 * ArticleListFragment per category with that category's code in its arguments, and binds them to a
 * view pager and tab layout. Loading dialogs requested by the children are routed to this
 * fragment's showLoading and hideLoading. The first category's articles are also fetched here,
 * stored as JSON in a cache keyed by category and city, and then the first child is told to read
 * that cache. When the fragment becomes visible, the immersion bar is reapplied and each child is
 * notified.
 */
package com.solrotra.jtx.news

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.solrotra.commonlibrary.base.BaseViewPagerAdapter
import com.solrotra.commonlibrary.base.MyBaseFragment
import com.solrotra.commonlibrary.base.OnLoadingDialogListener
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.domain.Article
import com.solrotra.commonlibrary.domain.ArticleCategory
import com.solrotra.commonlibrary.domain.EntityResultRecords
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.jtx.R
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_article.view.*

/**
 * @desc 新闻
 */
class ArticleFragment : MyBaseFragment() {

    // Assigned in onInitView; applyImmersionBar reads it from onStart and setUserVisibleHint, so
    // those calls depend on onInitView having run first.
    private lateinit var rootView: View

    // Filled by setupTabs with one entry per category, in tab order. The casts in
    // setUserVisibleHint and loadArticles expect each entry to be an ArticleListFragment.
    private val fragmentList by lazy {
        mutableListOf<Fragment>()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_article
    }

    override fun onStart() {
        super.onStart()
        applyImmersionBar()
    }

    override fun enabledImmersionBar(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Acts only while attached to an activity. Every child list fragment is told it became
        // visible.
        if (isVisibleToUser && activity != null) {
            applyImmersionBar()
            if (fragmentList.size > 0) {
                for (fragment in fragmentList) {
                    (fragment as ArticleListFragment).onFragmentVisible()
                }
            }
        }
    }

    override fun onInitView(rootView: View) {
        this.rootView = rootView
        loadArticleCategories()
    }

    private fun applyImmersionBar() {
        immersionBar.titleBar(rootView.toolbar)
            .navigationBarColor(R.color.colorPrimary)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarWithKitkatEnable(false)
            .init()
    }

    /**
     * 获取新闻分类列表
     */
    private fun loadArticleCategories() {
        val observable = NetWorkUtil.create().getArticleCategoryList()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // On success, result.records builds the tabs. On failure nothing happens, so no tabs are
        // created.
        observable.mySubscribe({
            setupTabs(it.result.records)
        }, {

        })
    }

    private fun setupTabs(records: MutableList<ArticleCategory>?) {
        if (records != null && records.isNotEmpty()) {
            var i = 0
            // i advances once per pass, so records[i++] is the same element as category.
            for (category in records) {
                val fragment = ArticleListFragment()
                fragment.setOnLoadingDialogListener(object : OnLoadingDialogListener {
                    override fun dismissLoadingDialog() {
                        hideLoading()
                    }

                    override fun showLoadingDialog() {
                        showLoading()
                    }
                })
                val bundle = Bundle()
                bundle.putString("code", records[i++].code)
                fragment.arguments = bundle
                fragmentList.add(fragment)
            }

            // Only the first category is fetched here. The non-empty check above guarantees index
            // 0 exists.
            loadArticles(records[0])

            val list = records.map { it.name }

            // Keeps up to two pages on each side of the current one alive.
            rootView.viewPagerArticle.offscreenPageLimit = 2
            rootView.viewPagerArticle.adapter = BaseViewPagerAdapter(
                childFragmentManager,
                list,
                fragmentList
            )
            rootView.tabLayoutArticle.setTabSpaceEqual(true)
            rootView.tabLayoutArticle.setViewPager(rootView.viewPagerArticle)
        }
    }

    /**
     * 获取新闻列表
     */
    private fun loadArticles(articleCategory: ArticleCategory) {
        val map = HashMap<String, Any>()
        // Always requests page 1 for the currently selected city code.
        map["pageNo"] = 1
        map["cityCode"] = Constants.CURR_SELECT_CITY_CODE
        val observable = NetWorkUtil.create().getArticleList(articleCategory.code, map)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The cache key is the CACHE_ARTICLE prefix, then the category code, then the current
        // city. For example, code "A" gives CACHE_ARTICLE + "A" + city. After saving, the first
        // child is asked to load that cached data.
        observable.mySubscribe({
            //使用 RxAnsyUtil 工具类存储数据到本地
            RxAnsyUtil.saveCacheData(
                Constants.Cont.CACHE_ARTICLE + articleCategory.code
                        + Constants.CURR_SELECT_CITY,
                Gson().toJson(it.result.records).toString()
            )

            if (fragmentList.size > 0) {
                val fragment = fragmentList[0] as ArticleListFragment
                fragment.getCacheData()
            }
        }, {

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
