package com.solrotra.gjt.network

import com.solrotra.commonlibrary.api.NetWorkUtil

/** The 桂建通 endpoints on the app's network client (same host, token and converters). */
class GjtNetWorkUtil {
    companion object {
        /**
         * A new service proxy is built on every call, so callers can keep one.
         */
        fun create(): GjtApiService = NetWorkUtil.retrofit().create(GjtApiService::class.java)
    }
}
