package com.nordadex.beautyplusvideo.utils

import java.util.Calendar

object DateUtils {

    /**
     * Compares only DAY_OF_YEAR and ignores the year. Across New Year, Dec 31 seen on Jan 1 gives
     * 1 - 365 = -364.
     */
    fun dayFromToday(time: Long) : Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar.get(Calendar.DAY_OF_YEAR) - day
    }

    fun isToday(time: Long) : Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar.get(Calendar.DAY_OF_YEAR) - day == 0
    }

    fun isYesterday(time: Long) : Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // add() rolls into the next year correctly, but the comparison below still uses
        // day-of-year only.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar.get(Calendar.DAY_OF_YEAR) - day == 0
    }

}
