/*
 * Activity helpers that open a KRouter path, optionally adding parameters one by one before a
 * single request().
 */
@file:JvmName("RouterExtensionsKt")

package com.solrotra.commonlibrary.extensions

import android.app.Activity
import com.github.richardwrq.krouter.api.core.KRouter

/** Opens the screen registered for [path]. */
fun Activity.toKRouter(path: String) {
    KRouter.create(path).request()
}

/**
 * Each entry goes in through withObject under its own key. An empty map opens the screen with no
 * parameters.
 */
fun Activity.toKRouterWithAnyParams(path: String, parmas: Map<String, Any>) {
    val navigator = KRouter.create(path)
    for ((key, value) in parmas) {
        navigator.withObject(key, value)
    }
    navigator.request()
}

/**
 * Works like the Any variant but uses withString, for maps whose values are all strings.
 */
fun Activity.toKRouterWithStrParams(path: String, parmas: Map<String, String>) {
    val navigator = KRouter.create(path)
    for ((key, value) in parmas) {
        navigator.withString(key, value)
    }
    navigator.request()
}
