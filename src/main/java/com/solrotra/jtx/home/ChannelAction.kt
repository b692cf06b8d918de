package com.solrotra.jtx.home

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode
import org.greenrobot.eventbus.EventBus

/** Opens a tapped service: posted as CHANNEL_ACTION, which MainActivity routes (type -1: all services). */
fun prepareGoto(channel: Channel) {
    // The channel travels as the event's payload. The subscriber's thread mode decides where the
    // event is handled.
    EventBus.getDefault().post(MessageEvent(EventCode.Cont.CHANNEL_ACTION, "点击了功能", channel))
}
