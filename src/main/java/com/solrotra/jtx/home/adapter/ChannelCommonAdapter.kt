package com.solrotra.jtx.home.adapter

import androidx.fragment.app.FragmentActivity
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.ModuleChannelAdapter

/** The home page's common services and the "更多服务" tile (grid of 4); a tap calls [onItemClick]. */
class ChannelCommonAdapter(activity: FragmentActivity, onItemClick: (Channel) -> Unit) :
    ModuleChannelAdapter(null, R.layout.item_home_channel, onItemClick)
