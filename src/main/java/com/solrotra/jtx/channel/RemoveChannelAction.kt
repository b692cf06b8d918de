package com.solrotra.jtx.channel

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode

import e.h.a.g.a_2

import m.b.a.c_2

class RemoveChannelAction(channel: Channel?) : a_2() {
    private val channel: Channel?
    override fun b() {
        // The removal event carries the channel itself, not its position, so handlers must find it
        // in their own list.
        c_2.f().c(MessageEvent(EventCode.Cont.getCHANNEL_EDIT_REMOVE(), "点击了删除", channel))
    }

    override fun a() {

    }

    /**
     * Keeps the constructor channel for b(); it is assigned only here.
     */
    init {
        this.channel = channel
    }
}
