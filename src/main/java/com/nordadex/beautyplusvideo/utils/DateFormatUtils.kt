/*
 * Turns epoch-millisecond timestamps into short English display strings: a minutes:seconds
 * duration, a month abbreviation taken from a fixed table, and a two-digit day of month.
 */
package com.nordadex.beautyplusvideo.utils

import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone

import java.util.Date
import java.util.Locale

object DateFormatUtils {
    private val monthAbbreviations = arrayListOf<String>("Jan.", "Feb.", "Mar.", "Apr.", "May.", "Jun.", "Jul.", "Aug.", "Sept.", "Oct.", "Nov.", "Dec.")
    /**
     * Formats in UTC, so a duration above an hour drops the hours: 3,725,000 ms
     * gives "02:05".
     */
    private val mmssFormat = SimpleDateFormat("mm:ss", Locale("en")).apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * Unlike mmssFormat, no time zone is set here or on dayFormat, so month and day follow the
     * formatter's default zone.
     */
    private val monthFormat = SimpleDateFormat("MM", Locale("en"))
    private val dayFormat = SimpleDateFormat("dd", Locale("en"))
    fun convertTimeMillis(timeMillis: Long) : String {
        return mmssFormat.format(Date(timeMillis))
    }

    fun getMonthAbbreviations(timeMillis: Long) : String {
        return try {
            // "MM" yields "01" to "12", so subtracting 1 indexes the table: a March timestamp
            // gives "03", index 2, "Mar."; any exception falls back to "Jan.".
            monthAbbreviations[monthFormat.format(Date(timeMillis)).toInt() - 1]
        } catch (e: Throwable) {
            monthAbbreviations[0]
        }
    }

    fun getDay(timeMillis: Long) : String {
        return dayFormat.format(timeMillis)
    }
}
