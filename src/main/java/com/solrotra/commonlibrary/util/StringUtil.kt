package com.solrotra.commonlibrary.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Text checks and display formats of phone numbers, names, dates. */
object StringUtil {
    /**
     * SimpleDateFormat keeps parse state, so this shared instance must be used by one thread at a
     * time.
     */
    @JvmField
    val sdfToDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    @JvmStatic
    fun isEmpty(str: String?): Boolean = str == null || str.trim().isEmpty() || str == "null"

    /** A mainland mobile number: 11 digits starting with 1. */
    @JvmStatic
    fun isMobile(str: String?): Boolean = str != null && Regex("1[3-9]\\d{9}").matches(str)

    /** A fixed-line number, with or without area code. */
    @JvmStatic
    fun isPhone(str: String?): Boolean = str != null && Regex("(0\\d{2,3}-?)?\\d{7,8}").matches(str)

    /** 138****0000 */
    @JvmStatic
    fun phoneFormat(phone: String?): String =
        if (phone == null || phone.length < 11) phone ?: "" else phone.substring(0, 3) + "****" + phone.substring(7)

    /** 138 0000 0000 */
    @JvmStatic
    fun formatPhone(phone: String?): String =
        if (phone == null || phone.length != 11) phone ?: "" else "${phone.substring(0, 3)} ${phone.substring(3, 7)} ${phone.substring(7)}"

    /** Shows only the last character of a name: **明 */
    @JvmStatic
    fun nameFormat(name: String?): String =
        if (name == null || name.length < 2) name ?: "" else "*".repeat(name.length - 1) + name.last()

    @JvmStatic
    fun emailFormat(email: String?): Boolean =
        email != null && Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+").matches(email)

    /** 8 to 16 characters of at least two kinds: digits, letters, other characters. */
    @JvmStatic
    fun checkPwd(pwd: String?): Boolean {
        if (pwd == null || pwd.length !in 8..16) return false
        // Only ASCII letters count as letters. Chinese characters and spaces count as other
        // characters, so "abcdefg中" has two kinds.
        val kinds = listOf(pwd.any { it.isDigit() }, pwd.any { it in 'a'..'z' || it in 'A'..'Z' },
            pwd.any { !it.isDigit() && it !in 'a'..'z' && it !in 'A'..'Z' })
        return kinds.count { it } >= 2
    }

    /** The shape of a 15 or 18 character ID card number (IdCardUtil checks it fully). */
    @JvmStatic
    fun cardCodeVerifySimple(card: String?): Boolean =
        card != null && Regex("\\d{15}|\\d{17}[\\dXx]").matches(card)

    /** A news time: minutes or hours ago today, else the date. */
    @JvmStatic
    fun formatDate(date: Date): String {
        // Whole minutes elapsed. A future date gives a negative count and shows 刚刚, and 90 minutes
        // shows 1小时前.
        val minutes = (System.currentTimeMillis() - date.time) / 60000
        return when {
            minutes < 1 -> "刚刚"
            minutes < 60 -> "${minutes}分钟前"
            minutes < 24 * 60 -> "${minutes / 60}小时前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
        }
    }
}
