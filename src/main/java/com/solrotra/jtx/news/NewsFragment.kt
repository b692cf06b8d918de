/*
 * Builds a tabbed news screen with one NewsListFragment per tab title, each given a "kind"
 * argument and placed in a ViewPager that a SlidingTabLayout follows. onInitView stores the root
 * view and then builds the pages. The status and navigation bar style is applied again on onStart
 * and whenever the fragment becomes visible to the user. Becoming visible also calls
 * setRefreshHeader on every page.
 */
package com.solrotra.jtx.news

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.solrotra.commonlibrary.base.BaseViewPagerAdapter
import com.solrotra.commonlibrary.base.MyBaseFragment
import com.solrotra.commonlibrary.base.OnLoadingDialogListener
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.jtx.R
import com.flyco.tablayout.SlidingTabLayout


class NewsFragment : MyBaseFragment() {

    // 新闻分类标签
    private val tabTitles = listOf("疫情","推荐","热点","时政")
    /**
     * Filled only by initTabAndViewPager, which clears it first so that building the view again
     * does not double the pages.
     */
    private val fragmentList: MutableList<Fragment> by lazy { mutableListOf<Fragment>() }

    /**
     * Set in onInitView before initTabAndViewPager runs, because every view lookup there goes
     * through it.
     */
    private lateinit var mRootView: View
    override fun enabledImmersionBar(): Boolean = true

    override fun onInitView(rootView: View) {
        this.mRootView = rootView
        initTabAndViewPager()
    }
    override fun setLayoutId() = R.layout.layout_news_viewpage

    override fun onStart() {
        super.onStart()
        setupImmersionBar()
    }

    private fun setupImmersionBar() {
        // 状态栏与导航栏样式
        getImmersionBar()
            .navigationBarColor(R.color.colorPrimary)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarWithKitkatEnable(false)
            .init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initTabAndViewPager() {
        fragmentList.clear()
        // Only the index is used, and titles reach the tabs through the adapter. Each pass builds
        // one page for one title.
        tabTitles.forEachIndexed { index, _ ->
            fragmentList.add(NewsListFragment().apply {
                // A list page's loading dialog show and dismiss events call this NewsFragment's
                // own refresh header and footer setters.
                setOnLoadingDialogListener(object : OnLoadingDialogListener {
                    override fun showLoadingDialog() {
                        this@NewsFragment.setRefreshHeader()
                    }
                    override fun dismissLoadingDialog() {
                        this@NewsFragment.setRefreshFooter()
                    }
                })
                val bundle = Bundle()
                // 第一个标签对应 kind 4
                if (index==0) {
                    LogUtils.d("mtableList-->index",  index)
                    bundle.putInt("kind", 4)
                } else{
                    // The other tabs use their index as kind. Index 1 gives 1, 2 gives 2, 3 gives
                    // 3, and index 0 gives 4 instead.
                    bundle.putInt("kind", index)
                }
                arguments = bundle
            })
        }
        mRootView.findViewById<SlidingTabLayout>(R.id.tabLayoutNews).tabSpaceEqual = true
        // The adapter is set before the tab layout is bound, because the tab layout builds its
        // tabs from the pager's adapter.
        mRootView.findViewById<ViewPager>(R.id.viewPagerNews).adapter = BaseViewPagerAdapter(childFragmentManager,tabTitles, fragmentList)
        mRootView.findViewById<SlidingTabLayout>(R.id.tabLayoutNews).setViewPager(mRootView.findViewById<ViewPager>(R.id.viewPagerNews))
        // Keeps up to two pages on each side alive. From tab 0, pages 1 and 2 stay loaded, and
        // page 3 can be released.
        mRootView.findViewById<ViewPager>(R.id.viewPagerNews).offscreenPageLimit = 2
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The activity check skips the styling when the fragment is not attached.
        if (isVisibleToUser && activity != null) {
            setupImmersionBar()

            if (fragmentList.size >0) {
                // Every entry is a NewsListFragment, because initTabAndViewPager adds nothing
                // else. That is why the cast below holds.
                for (fagment in fragmentList) {
                    (fagment as NewsListFragment).setRefreshHeader()
                }
            }
        }
    }
}
