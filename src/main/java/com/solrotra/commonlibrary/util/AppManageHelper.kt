/*
 * Keeps the live activities in a list in the order they were added, newest last, and can finish
 * them one at a time, by class, or all at once.
 */
package com.solrotra.commonlibrary.util

import android.app.Activity

/** The stack of live activities, filled by MyBaseActivity. */
object AppManageHelper {
    @JvmField
    val mActivityList = ArrayList<Activity>()

    @JvmStatic
    fun addActivity(activity: Activity) {
        mActivityList.add(activity)
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        mActivityList.remove(activity)
    }

    /** The activity on top. */
    @JvmStatic
    fun currentActivity(): Activity = mActivityList[mActivityList.size - 1]

    /**
     * Compares the exact class, so subclasses do not match. With several instances of the class,
     * it returns the newest.
     */
    @JvmStatic
    fun findActivity(cls: Class<*>): Activity? = mActivityList.lastOrNull { it.javaClass == cls }

    @JvmStatic
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            mActivityList.remove(activity)
            activity.finish()
        }
    }

    @JvmStatic
    fun finishActivity(cls: Class<*>) {
        // filter builds a new list first, so finishActivity can remove entries from mActivityList
        // without breaking this loop.
        mActivityList.filter { it.javaClass == cls }.forEach { finishActivity(it) }
    }

    @JvmStatic
    fun finishAllActivity() {
        // Iterates over a copy for the same reason, since each finishActivity call removes its
        // entry.
        ArrayList(mActivityList).forEach { finishActivity(it) }
    }
}
