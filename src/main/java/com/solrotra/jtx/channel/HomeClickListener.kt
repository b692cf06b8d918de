/*
 * Posts a TO_HOME_FRAGMENT MessageEvent carrying the clicked view on the default EventBus for
 * every click.
 */
package com.solrotra.jtx.channel

import android.view.View

import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode

import org.greenrobot.eventbus.EventBus

object HomeClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(MessageEvent(EventCode.TO_HOME_FRAGMENT, "", v))
    }
}
