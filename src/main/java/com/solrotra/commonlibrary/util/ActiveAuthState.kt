package com.solrotra.commonlibrary.util

enum class ActiveAuthAction {
    ACTIVE_AUTH_MORE_CHANNEL_ACTION
}

/** Which flow started the service authorization now under way (null: the home channel flow). */
object ActiveAuthState {
    @JvmStatic
    var action: ActiveAuthAction? = null
}
