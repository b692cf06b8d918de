/*
 * Turns a click on a channel cell into a MORE_CHANNEL_ACTION event on the default EventBus, with
 * the channel as payload. The event is posted from onSingleClick, while onFastClick does nothing.
 */
package com.solrotra.jtx.channel

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode

import com.solrotra.commonlibrary.widget.ClickThrottleListener

import org.greenrobot.eventbus.EventBus

class MoreChannelAction(channel: Channel?) : ClickThrottleListener() {
    private val channel: Channel?

    override fun onSingleClick() {
        EventBus.getDefault().post(MessageEvent(EventCode.Cont.MORE_CHANNEL_ACTION, "点击了功能", channel))
    }

    override fun onFastClick() {

    }

    init {
        // The channel may be null and is passed as the event payload unchanged.
        this.channel = channel
    }
}
