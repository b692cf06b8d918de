package com.android.framework.network

/** The base URL one service method is sent to instead of the Retrofit's (see createForBaseUrl). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseUrl(val value: String)
