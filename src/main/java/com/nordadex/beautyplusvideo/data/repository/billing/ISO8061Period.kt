/*
 * Converts an ISO 8601 style duration string into a whole number of days for billing periods. One
 * lazily compiled regex per unit finds that unit's count, and the counts are summed with fixed day
 * weights. Any unparsable input yields 0 rather than an error.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import android.annotation.SuppressLint

import com.nordadex.konnect.logger.Logger

import java.util.Locale
import java.util.regex.Pattern

internal object ISO8061Period {
    private val yearPattern: Pattern by lazy { Pattern.compile("\\d+Y") }
    private val monthPattern: Pattern by lazy { Pattern.compile("\\d+M") }
    private val weekPattern: Pattern by lazy { Pattern.compile("\\d+W") }
    private val dayPattern: Pattern by lazy { Pattern.compile("\\d+D") }

    // Converts a period such as P1Y2M3W4D to days, counting a year as 365 days and a month as 30
    @SuppressLint("DefaultLocale")
    fun parse2Day(period: String?): Int {
        try {
            if (period.isNullOrEmpty()) {
                return 0
            }
            // Uppercasing lets lowercase input such as "p1m" parse like "P1M".
            val curPeriod = period.uppercase(Locale.getDefault())
            if (!curPeriod.startsWith("P")) {
                return 0
            }
            var days = 0
            // find() takes the first match anywhere in the string, so each unit is counted once
            // and order is not checked. For example, "P1Y2M" gives 365 + 60 = 425.
            val yearMatcher = yearPattern.matcher(curPeriod)
            val year = if (yearMatcher.find()) yearMatcher.group() else null
            if (!year.isNullOrEmpty()) {
                days += year.replace("Y", "").toInt() * 365
            }
            val monthMatcher = monthPattern.matcher(curPeriod)
            val month = if (monthMatcher.find()) monthMatcher.group() else null
            if (!month.isNullOrEmpty()) {
                days += month.replace("M", "").toInt() * 30
            }
            val weekMatcher = weekPattern.matcher(curPeriod)
            val week = if (weekMatcher.find()) weekMatcher.group() else null
            if (!week.isNullOrEmpty()) {
                days += week.replace("W", "").toInt() * 7
            }
            val dayMatcher = dayPattern.matcher(curPeriod)
            val day = if (dayMatcher.find()) dayMatcher.group() else null
            if (!day.isNullOrEmpty()) {
                // Worked total: "P1Y2M3W4D" gives 365 + 60 + 21 + 4 = 450.
                days += day.replace("D", "").toInt()
            }
            return days
        } catch (e: Throwable) {
            Logger.debug {
                "e = $e"
            }
            return 0
        }
    }
}
