package com.nordadex.beautyplusvideo.business.enhance.guide

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.google.android.gms.measurement.internal.r0
import com.nordadex.androidx.data.preferences.readValue
import com.nordadex.androidx.data.preferences.writeValue
import com.nordadex.beautyplusvideo.data.datasource.preferences.EnhancePreferencesInstance
import com.nordadex.beautyplusvideo.utils.LocationUtils
import kotlinx.coroutines.flow.Flow
import java.util.Calendar

fun EnhanceType.remainingTimeFlow(): Flow<Int> = r0.a(0)

/**
 * Resets every type's trial count once per calendar day in the device time zone. A stored time of
 * 0 falls in 1970, so the first call always resets.
 */
suspend fun checkRemainingTime() {
    with(EnhancePreferencesInstance.dataSourceLazy.value) {
        val lastUsedTime = readValue(dataStore, longPreferencesKey("last_used_time"), 0L)
        val lastUsedCalendar = Calendar.getInstance()
        lastUsedCalendar.timeInMillis = lastUsedTime

        val currentTime = System.currentTimeMillis()
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = currentTime

        // Year and day of year are both compared, because the same day of year in different years
        // would otherwise match.
        if (currentCalendar.get(Calendar.YEAR) != lastUsedCalendar.get(Calendar.YEAR) || currentCalendar.get(
                Calendar.DAY_OF_YEAR
            ) != lastUsedCalendar.get(Calendar.DAY_OF_YEAR)
        ) {
            val defaultRemainingTime = if (LocationUtils.isJPorUs()) {
                // 日本和美国地区
                1
            } else {
                // 其他地区
                5
            }

            EnhanceType.values().forEach {
                val currentTimeMillis = System.currentTimeMillis()
                // 更新上次使用时间
                writeValue(dataStore, longPreferencesKey("last_used_time"), currentTimeMillis)
                // 重置剩余时间
                saveRemainingTrialChance(defaultRemainingTime, it)
            }
        }
    }
}

/**
 * Returns false and changes nothing in unsupported regions. With nothing stored outside Japan and
 * the US, 5 is read and 4 saved.
 */
suspend fun EnhanceType.reduceRemainingTime(): Boolean {
    if (!isRegionSupported()) {
        return false
    }

    with(EnhancePreferencesInstance.dataSourceLazy.value) {
        val defaultRemainingTime = if (LocationUtils.isJPorUs()) {
            // 日本和美国地区
            1
        } else {
            // 其他地区
            5
        }
        // The key is built from the enum name, so renaming a constant loses its stored count.
        readValue(
            dataStore,
            intPreferencesKey("remaining_trial_chance_" + this@reduceRemainingTime.name),
            defaultRemainingTime
        ).run {
            saveRemainingTrialChance(this - 1, this@reduceRemainingTime)
        }
        return true
    }
}

fun EnhanceType.isAiColor() = this == EnhanceType.AIColor

fun EnhanceType.isRegionSupported() = !LocationUtils.isRussia() && !LocationUtils.isIndia()
