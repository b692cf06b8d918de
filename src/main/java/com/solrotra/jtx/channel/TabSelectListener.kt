/*
 * Does the same as TabClickListener: it scrolls the fragment by position with setScrollByKind,
 * then selects the tab.
 */
package com.solrotra.jtx.channel

import android.view.View

import com.solrotra.jtx.widget.tabLayout.TabLayout

class TabSelectListener(private val position: Int, private val tab: TabLayout.Tab, private val fragment: ChannelFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.setScrollByKind(position)
        tab.select()
    }

}
