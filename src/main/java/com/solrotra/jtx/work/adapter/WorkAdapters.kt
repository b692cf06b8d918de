package com.solrotra.jtx.work.adapter

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.ModuleChannelAdapter

// The work tabs' grids of services; a tap posts CHANNEL_ACTION.

/** 部门办事 (grid of 3). */
class DepartWorkAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_home_channel)

/** 主题办事 (grid of 2). */
class ThemeWorkAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_module_service)
