/*
 * On each click, ChannelFragment is first scrolled to the section for position through
 * setScrollByKind, and then the matching tab is selected.
 */
package com.solrotra.jtx.channel

import android.view.View

import com.solrotra.jtx.widget.tabLayout.TabLayout

/**
 * desc   : 标签点击事件
 */
class TabClickListener(private val position: Int, private val tab: TabLayout.Tab, private val fragment: ChannelFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.setScrollByKind(position)
        tab.select()
    }
}
