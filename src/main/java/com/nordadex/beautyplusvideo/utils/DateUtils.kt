package com.nordadex.beautyplusvideo.utils

import java.util.Calendar

object DateUtils {

    /**
     * Counts local calendar days from the given time to today, across year boundaries. Dec 31 seen
     * on Jan 1 gives 1.
     */
    fun dayFromToday(time: Long) : Int {
        return (localDay(System.currentTimeMillis()) - localDay(time)).toInt()
    }

    private fun localDay(millis: Long) : Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        val local = millis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)
        val dayMillis = 86_400_000L
        return if (local >= 0) local / dayMillis else (local - dayMillis + 1) / dayMillis
    }

    fun isToday(time: Long) : Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        val year = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar.get(Calendar.DAY_OF_YEAR) - day == 0 && calendar.get(Calendar.YEAR) == year
    }

    fun isYesterday(time: Long) : Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // add() rolls into the next year correctly, and the comparison below checks both
        // day-of-year and year.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        val year = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar.get(Calendar.DAY_OF_YEAR) - day == 0 && calendar.get(Calendar.YEAR) == year
    }

}
