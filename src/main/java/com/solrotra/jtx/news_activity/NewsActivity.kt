/*
 * Shows the news screen by hosting one NewsFragment inside R.id.fragment_container. When the base
 * activity calls onInitView, initFragment creates the fragment through the base class, then adds
 * and shows it in a single transaction. The activity also enables the immersion bar.
 */
package com.solrotra.jtx.news_activity

import androidx.fragment.app.Fragment
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.base.MyBaseFragment
import com.solrotra.jtx.R
import com.solrotra.jtx.news.NewsFragment

class NewsActivity : MyBaseActivity() {


    /**
     * Held as a plain Fragment, but cast to MyBaseFragment for the transaction calls.
     */
    private var mNewsFragment: Fragment? = null

    override fun setLayoutId(): Int = R.layout.activity_news

    override fun onInitView() {
        initFragment()
    }


    /**
     * Builds the single hosted fragment; the casts assume initFragment returns the same
     * NewsFragment, which extends MyBaseFragment.
     */
    private fun initFragment() {
        mNewsFragment = initFragment(NewsFragment()) as Fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fragment_container, mNewsFragment as MyBaseFragment)
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, but the add may then be missing when that state is restored.
        fragmentTransaction
                .show(mNewsFragment as MyBaseFragment)
                .commitAllowingStateLoss()
    }


    override fun enabledImmersionBar(): Boolean {
        return true
    }
}
