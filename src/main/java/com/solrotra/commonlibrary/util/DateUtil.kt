/*
 * Formats a Date with a caller's pattern and names the weekday of a yyyy-MM-dd text, both with a
 * Chinese locale.
 */
package com.solrotra.commonlibrary.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    /**
     * Each call builds its own SimpleDateFormat, so no formatter state is shared between threads.
     */
    @JvmStatic
    fun parseDateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /** "yyyy-MM-dd" to its weekday, e.g. 星期一; empty for an unreadable date. */
    @JvmStatic
    fun dateToWeek(date: String?): String {
        val parsed = try { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date ?: "") } catch (e: Exception) { null }
            ?: return ""
        val calendar = Calendar.getInstance().apply { time = parsed }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes this array; for
        // example, 2 gives 星期一.
        return arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
