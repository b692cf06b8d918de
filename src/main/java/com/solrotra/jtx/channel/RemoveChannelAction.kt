/*
 * Turns a click on an editable channel cell into a CHANNEL_EDIT_REMOVE event on the default
 * EventBus, with the channel as payload. The event is posted from onSingleClick, while onFastClick
 * does nothing.
 */
package com.solrotra.jtx.channel

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode

import com.solrotra.commonlibrary.widget.ClickThrottleListener

import org.greenrobot.eventbus.EventBus

class RemoveChannelAction(channel: Channel?) : ClickThrottleListener() {
    private val channel: Channel?
    override fun onSingleClick() {
        EventBus.getDefault().post(MessageEvent(EventCode.Cont.CHANNEL_EDIT_REMOVE, "点击了删除", channel))
    }

    override fun onFastClick() {

    }

    init {
        // The channel may be null and is passed as the event payload unchanged.
        this.channel = channel
    }
}
