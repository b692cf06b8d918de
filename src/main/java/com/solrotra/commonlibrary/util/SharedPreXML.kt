/*
 * Wraps one private SharedPreferences file so callers can read and write strings, booleans and
 * longs by key, with defaults.
 */
package com.solrotra.commonlibrary.util

import android.content.Context
import android.content.SharedPreferences

/** The app's one preferences file; RxAnsyUtil writes to the same file. */
class SharedPreXML(context: Context) {
    private val sp: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The elvis operator keeps the result non-null for Kotlin callers.
     */
    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def

    /**
     * apply updates memory at once and writes to disk in the background. Putting a null value
     * removes the key.
     */
    fun setString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun setBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getLong(key: String, def: Long): Long = sp.getLong(key, def)

    companion object {
        // Changing this name points every instance at a different file.
        const val FILE_NAME = "jtx_config"
    }
}
