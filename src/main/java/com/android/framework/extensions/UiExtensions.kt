/*
 * Kotlin shortcuts that forward toasts and screen starts to ToastUtils, for a Context, a Fragment
 * or a context that may be null. The Fragment versions pass the fragment's activity, which is null
 * once the fragment is detached, so their toasts then show nothing.
 */
package com.android.framework.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.framework.util.ToastUtils

/** Toasts and screen starts as extensions of a Context, an Activity or a Fragment (see ToastUtils). */

fun Context.showToast(msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = ToastUtils.showToast(this, msg, duration)

fun Fragment.showToast(msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = ToastUtils.showToast(activity, msg, duration)

/**
 * Without this JVM name, the top-level function would compile to the same Java signature as
 * Context.showToast, and the two would clash.
 */
@JvmName("showToastIn")
fun showToast(context: Context?, msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = ToastUtils.showToast(context, msg, duration)

fun Context.showErrorToast(code: Int, msg: String?) = ToastUtils.showErrorToast(this, code, msg)

fun Fragment.showErrorToast(code: Int, msg: String?) = ToastUtils.showErrorToast(activity, code, msg)

fun Context.startActivity(cls: Class<*>, intent: Intent? = null) = ToastUtils.startActivity(this, cls, intent)

/**
 * Inside this extension, the Fragment's own startActivity(Intent) is called rather than the
 * extension. requireContext() throws if the fragment is not attached.
 */
fun Fragment.startActivity(cls: Class<*>, intent: Intent? = null) = startActivity(ToastUtils.intentOf(requireContext(), cls, intent))

@JvmName("startActivityFrom")
fun startActivity(context: Context?, cls: Class<*>, intent: Intent? = null) = ToastUtils.startActivity(context, cls, intent)

fun Activity.startActivityForResult(requestCode: Int, cls: Class<*>, intent: Intent? = null) =
    ToastUtils.startActivityForResult(this, requestCode, cls, intent)
