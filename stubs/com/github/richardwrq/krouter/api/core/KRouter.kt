// Stand-in for KRouter (com.github.richardwrq.krouter.api.core.KRouter): only what the app calls.
// A path is resolved among the activities the app's manifest declares (PackageManager,
// GET_ACTIVITIES): the one whose class carries @Route(path = that path). request() starts it with
// the extras given, from the running application's context (found through
// android.app.ActivityThread.currentApplication, as nothing in the app initialises KRouter) with
// FLAG_ACTIVITY_NEW_TASK, so it opens in the app's task above the current screen; a path no
// activity declares is logged and nothing starts.
package com.github.richardwrq.krouter.api.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import com.github.richardwrq.krouter.annotation.Route
import java.io.Serializable

object KRouter {

    fun create(path: String): Navigator = Navigator(path)

    private fun application(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    private fun target(context: Context, path: String): Class<*>? {
        @Suppress("DEPRECATION")
        val activities = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities ?: return null
        for (activity in activities) {
            val type = try {
                Class.forName(activity.name, false, context.classLoader)
            } catch (e: ClassNotFoundException) {
                continue
            }
            if (type.getAnnotation(Route::class.java)?.path == path) return type
        }
        return null
    }

    class Navigator internal constructor(private val path: String) {
        private val extras = Bundle()

        fun withString(key: String, value: String?): Navigator {
            extras.putString(key, value)
            return this
        }

        fun withObject(key: String, value: Any?): Navigator {
            when (value) {
                null -> extras.putString(key, null)
                is Int -> extras.putInt(key, value)
                is Long -> extras.putLong(key, value)
                is Boolean -> extras.putBoolean(key, value)
                is Double -> extras.putDouble(key, value)
                is Float -> extras.putFloat(key, value)
                is Short -> extras.putShort(key, value)
                is Byte -> extras.putByte(key, value)
                is Char -> extras.putChar(key, value)
                is CharSequence -> extras.putCharSequence(key, value)
                is Bundle -> extras.putBundle(key, value)
                is Parcelable -> extras.putParcelable(key, value)
                is Serializable -> extras.putSerializable(key, value)
                else -> throw IllegalArgumentException("$key: a ${value.javaClass.name} cannot go into an Intent")
            }
            return this
        }

        fun request() {
            val context = application()
            val target = target(context, path)
            if (target == null) {
                Log.w("KRouter", "no activity declares the route $path")
                return
            }
            context.startActivity(Intent(context, target).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
