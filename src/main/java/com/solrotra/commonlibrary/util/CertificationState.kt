package com.solrotra.commonlibrary.util

enum class CertificationAction {
    CERTIFICATION_NORMAL, CERTIFICATION_MORE_CHANNEL_ACTION
}

/** Which flow started the real-name certification now under way (null: the home channel flow). */
object CertificationState {
    @JvmStatic
    var action: CertificationAction? = null
}
