/*
 * Serializable popup limiter: isNeedPop stamps firstAppearTime on its first call, later resets
 * popCount and the window start once the cycle length has passed, and then reports whether
 * popCount is still below frequency. isNeedPop only reads or zeroes popCount; raising it after a
 * pop is left to the caller.
 */
package com.nordadex.beautyplusvideo.data.database.entity

import kotlinx.serialization.Serializable

@Serializable
data class Trigger(
    /**
     * 循环周期，天、周、月、年
     * 数值为 1,2,3,4
     */
    val cycle: Int,

    /**
     * 循环周期内允许的最大弹出次数
     */
    val frequency: Int,
    /**
     * 当前循环内已弹出的次数
     */
    var popCount: Int = 0,
    /**
     * 循环周期开始时间
     */
    var firstAppearTime: Long = 0L
) {
    // cycle == 1 代表1天重置弹窗次数 frequency =1 代表1天之内只能弹一次
    fun isNeedPop(): Boolean {
        // 如果配置了frequency，但还没有记录开始时间。就要进行一次赋值
        if (firstAppearTime == 0L && frequency > 0) {
            firstAppearTime = System.currentTimeMillis()
            // The first call opens the window and allows a pop without comparing popCount.
            return true
        }
        val currentTime = System.currentTimeMillis()
        val resetTime = when (cycle) {
            1 -> {
                // 按照配置的循环周期来判断是否要重置 popCount
                // 按天
                ONE_DAY_MILLIS
            }

            2 -> {
                // 按周
                ONE_WEEK_MILLIS
            }

            3 -> {
                // 按月
                ONE_MONTH_MILLIS
            }

            4 -> {
                // 按年
                ONE_YEAR_MILLIS
            }

            else -> 0L
        }

        // An unknown cycle gives resetTime 0, so every call resets the count; e.g. cycle 1 started
        // 25 hours ago passes, since 90,000,000 >= 86,400,000.
        if (currentTime - firstAppearTime >= resetTime) {
            popCount = 0
            firstAppearTime = currentTime
        }
        return popCount < frequency
    }

    companion object {
        private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L
        private const val ONE_WEEK_MILLIS = 7 * ONE_DAY_MILLIS
        private const val ONE_MONTH_MILLIS = 30 * ONE_DAY_MILLIS
        private const val ONE_YEAR_MILLIS = 365 * ONE_DAY_MILLIS
    }
}
