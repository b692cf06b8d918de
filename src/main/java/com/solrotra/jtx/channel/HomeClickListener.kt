package com.solrotra.jtx.channel

import android.view.View

import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode

import m.b.a.c_2

object HomeClickListener : View.OnClickListener {
    /**
     * Any click, with or without a view, asks for the home fragment; the clicked view rides along
     * as the event payload.
     */
    override fun onClick(v: View?) {
        c_2.f().c(MessageEvent(EventCode.TO_HOME_FRAGMENT, "", v))
    }
}
