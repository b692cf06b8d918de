package com.solrotra.jtx.life.adapter

import androidx.fragment.app.FragmentActivity
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.ModuleChannelAdapter

// The life tab's grids: a grid of icons over names, or rows with the description.

/** 常用服务 (grid of 4); a tap calls [onItemClick]. */
class CommonServiceAdapter(activity: FragmentActivity, onItemClick: (Channel) -> Unit) :
    ModuleChannelAdapter(null, R.layout.item_home_channel, onItemClick)

/** 交通出行 (grid of 2). */
class TrafficServiceAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_module_service)

/** 旅游服务 (grid of 3). */
class TravelServiceAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_home_channel)

/** 医疗健康 (staggered grid of 2). */
class YljkServiceAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_module_service)
