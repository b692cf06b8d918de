package com.solrotra.commonlibrary.util

import java.text.SimpleDateFormat
import java.util.Locale

/** Checks a mainland ID card number: length, digits, birth date and (18 digits) the check digit. */
class IdCardUtil(private val idCard: String?) {
    /** 0 when the number is valid; else the first rule it breaks (1 length, 2 digits, 3 date, 4 check digit). */
    fun isCorrect(): Int {
        val card = idCard?.uppercase(Locale.ROOT) ?: return 1
        if (card.length != 15 && card.length != 18) return 1
        // For the 18-character form, the last character is the check digit and is tested
        // separately. The first 17 must all be digits.
        val body = card.substring(0, if (card.length == 18) 17 else 15)
        if (!body.all { it.isDigit() } || (card.length == 18 && !(card[17].isDigit() || card[17] == 'X'))) return 2
        // The birth date sits at index 6 as yyyyMMdd. The 15-digit form stores yyMMdd, which is
        // always read as 19yy.
        val birth = if (card.length == 18) card.substring(6, 14) else "19" + card.substring(6, 12)
        // Non-lenient, so 19990230 fails instead of rolling over into March.
        val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA).apply { isLenient = false }
        if (try { format.parse(birth) } catch (e: Exception) { null } == null) return 3
        if (card.length == 18) {
            val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
            val sum = body.indices.sumOf { (body[it] - '0') * weights[it] }
            // The weighted sum mod 11 picks the check character; a remainder of 2 means 'X'.
            if ("10X98765432"[sum % 11] != card[17]) return 4
        }
        return 0
    }
}
