package com.solrotra.jtx.channel

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode

import e.h.a.g.a_2

import m.b.a.c_2

class MoreChannelAction(channel: Channel?) : a_2() {
    private val channel: Channel?

    override fun b() {
        // Posts the channel, possibly null, as the payload; the event code comes from
        // EventCode.Cont.
        c_2.f().c(MessageEvent(EventCode.Cont.getMORE_CHANNEL_ACTION(), "点击了功能", channel))
    }

    override fun a() {

    }

    /**
     * Runs after the property declaration, so channel is set once and never changes.
     */
    init {
        this.channel = channel
    }
}
