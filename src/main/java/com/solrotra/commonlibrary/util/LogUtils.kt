/*
 * Sends messages at four Android log levels under one tag, joining any extra arguments after the
 * message.
 */
package com.solrotra.commonlibrary.util

import android.util.Log

/** Debug log: the message followed by its arguments. */
class LogUtils {
    companion object {
        private const val TAG = "jtx"

        fun d(msg: Any?, vararg args: Any?) = Log.d(TAG, text(msg, args))

        fun i(msg: Any?, vararg args: Any?) = Log.i(TAG, text(msg, args))

        fun w(msg: Any?, vararg args: Any?) = Log.w(TAG, text(msg, args))

        fun e(msg: Any?, vararg args: Any?) = Log.e(TAG, text(msg, args))

        /**
         * With no arguments the message alone is logged, so a null message prints "null". With
         * arguments, d("load", 1, 2) logs "load: 1 2".
         */
        private fun text(msg: Any?, args: Array<out Any?>): String =
            if (args.isEmpty()) msg.toString() else "$msg: " + args.joinToString(" ")
    }
}
