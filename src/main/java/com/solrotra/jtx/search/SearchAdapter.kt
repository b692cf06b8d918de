package com.solrotra.jtx.search

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.ModuleChannelAdapter

/** The services found by a search, one row each; a tap opens the service (CHANNEL_ACTION). */
class SearchAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_module_service)
