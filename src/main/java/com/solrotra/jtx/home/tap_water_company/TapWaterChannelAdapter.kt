package com.solrotra.jtx.home.tap_water_company

import android.content.Context
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.ModuleChannelAdapter

/** The tap-water company's links (grid of 3, icons ic_zlygs_*); a tap calls [onItemClick]. */
class TapWaterChannelAdapter(context: Context, onItemClick: (Channel) -> Unit) :
    ModuleChannelAdapter(null, R.layout.item_home_channel, onItemClick)
