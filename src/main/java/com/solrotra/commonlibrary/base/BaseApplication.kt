package com.solrotra.commonlibrary.base

import android.app.Application

/** The application base: keeps the running instance for code without a context at hand. */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set in onCreate. Reading instance earlier, e.g. from a ContentProvider, throws
        // UninitializedPropertyAccessException.
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication
    }
}
