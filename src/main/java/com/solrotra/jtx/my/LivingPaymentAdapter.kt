package com.solrotra.jtx.my

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.ModuleChannelAdapter

/** The city's payment channels (grid of 3); a tap posts CHANNEL_ACTION for MainActivity to open. */
class LivingPaymentAdapter(data: List<Channel>?) : ModuleChannelAdapter(data, R.layout.item_home_channel)
