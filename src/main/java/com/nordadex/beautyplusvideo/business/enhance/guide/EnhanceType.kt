/*
 * Lists the enhance modes with their title, subtitle, preview video asset, icon, analytics source
 * and feature id, and keeps each mode's daily trial chances in the enhance DataStore.
 * checkRemainingTime refills every mode's count once per calendar day, reduceRemainingTime takes
 * one chance, and remainingTimeFlow observes the count. The daily allowance is 1 where
 * LocationUtils.isJPorUs() holds and 5 elsewhere; isRegionSupported turns trials off in Russia and
 * India, where the flow reports 0 and nothing is decremented.
 */
package com.nordadex.beautyplusvideo.business.enhance.guide

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.data.preferences.dataFlow
import com.nordadex.androidx.data.preferences.readData
import com.nordadex.androidx.data.preferences.writeData
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.data.datasource.preferences.EnhancePreferencesInstance
import com.nordadex.beautyplusvideo.data.datasource.preferences.TrialChanceDataSource
import com.nordadex.beautyplusvideo.data.datasource.preferences.enhanceDataStore
import com.nordadex.beautyplusvideo.utils.LocationUtils
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

enum class EnhanceType(
    @StringRes val title: Int,
    @StringRes val subTitle: Int,
    val path: String,
    val icon: Int,
    val analyticsSource: SubAnalyticsSource,
    val featureId: String? = null,
    @DrawableRes val iconRes: Int? = null
) {
    AI_REPAIR(
        R.string.copy_ai_repair,
        R.string.copy_ai_repair_subtitle,
        "/android_asset/enhance_videos/ai_repair_video.mp4",
        R.string.ic_video_enhance_ai,
        SubAnalyticsSource.QUALITY_ENHANCE_AI_REPAIR,
        "f_ai_repair"
    ),
    UltraHD(
        R.string.copy_ultrahd,
        R.string.copy_ultrahd_subtitle,
        "/android_asset/enhance_videos/ultraHD_video.mp4",
        R.string.ic_video_enhance_ultra,
        SubAnalyticsSource.QUALITY_ENHANCE_ULTRA_HD,
        "f_ultra_hd"
    ),
    Portrait(
        R.string.copy_portrait_enhance,
        R.string.copy_portrait_enhance_subtitle,
        "/android_asset/enhance_videos/portrait_video.mp4",
        R.string.ic_video_enhance_portrait,
        SubAnalyticsSource.QUALITY_ENHANCE_PORTRAIT,
        "f_portrait_enhance"
    ),
    HD(
        R.string.copy_fast,
        R.string.copy_hd_subtitle,
        "/android_asset/enhance_videos/HD_video.mp4",
        R.string.ic_video_enhance_fast,
        SubAnalyticsSource.QUALITY_ENHANCE_HD,
        "f_hd"
    ),
    AIColor(
        R.string.copy_ai_color,
        R.string.copy_ai_color_subtitle,
        "/android_asset/enhance_videos/ai_color_video.mp4",
        R.string.ic_text_color,
        SubAnalyticsSource.QUALITY_ENHANCE_AI_COLOR,
        "f_ai_color"
    ),
    /**
     * The only mode that sets a drawable in iconRes, with icon set to 0; every other mode puts a
     * string resource in icon and leaves iconRes null.
     */
    TextEnhance(
        R.string.copy_text_repair,
        R.string.copy_text_enhance_subtitle,
        "/android_asset/enhance_videos/text_enhance_video.mp4",
        iconRes = R.drawable.ic_text_enhancer,
        icon = 0,
        analyticsSource = SubAnalyticsSource.QUALITY_ENHANCE_TEXT,
        featureId = "f_text_repair"
    )
}

/**
 * The trial chances left today for [selectType], as stored by [checkRemainingTime] and
 * [reduceRemainingTime]; none where the region has no trials.
 */
fun remainingTimeFlow(selectType: EnhanceType): Flow<Int> =
    if (!selectType.isRegionSupported()) flowOf(0)
    else dataFlow(
        EnhancePreferencesInstance.dataSourceLazy.value.dataStore,
        intPreferencesKey("remaining_trial_chance_" + selectType.name),
        if (LocationUtils.isJPorUs()) 1 else 5
    )

suspend fun checkRemainingTime() {
    with(EnhancePreferencesInstance.dataSourceLazy.value) {
        val lastUsedTime = readData(dataStore, longPreferencesKey("last_used_time"), 0L)
        val lastUsedCalendar = Calendar.getInstance()
        lastUsedCalendar.timeInMillis = lastUsedTime

        val currentTime = System.currentTimeMillis()
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = currentTime

        // Compares year and day of year in the device's default time zone, so a missing timestamp
        // (0L, the epoch) always triggers a reset; a stamp late on a year's last day and a current
        // time just after midnight differ in year and also reset.
        if (currentCalendar.get(Calendar.YEAR) != lastUsedCalendar.get(Calendar.YEAR) || currentCalendar.get(
                Calendar.DAY_OF_YEAR
            ) != lastUsedCalendar.get(Calendar.DAY_OF_YEAR)
        ) {
            // Same allowance as remainingTimeFlow and reduceRemainingTime use, so a refill and a
            // first-time read start from equal counts.
            val defaultRemainingTime = if (LocationUtils.isJPorUs()) {
                // 日本和美国地区
                1
            } else {
                // 其他地区
                5
            }

            // Every mode is refilled whether or not the region supports trials, and last_used_time
            // is stamped here at the reset rather than when a chance is used.
            EnhanceType.values().forEach {
                val currentTimeMillis = System.currentTimeMillis()
                // 更新上次使用时间
                writeData(dataStore, longPreferencesKey("last_used_time"), currentTimeMillis)
                // 重置剩余时间
                saveRemainingTrialChance(defaultRemainingTime, it)
            }
        }
    }
}

/**
 * Returns false and writes nothing where isRegionSupported is false; otherwise it saves the stored
 * count minus one and returns true, so with no stored value outside JP and US it reads 5 and saves
 * 4.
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
        // The region default applies only when no count is stored under this mode's key.
        readData(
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

/**
 * Trials are off in Russia and India; there remainingTimeFlow emits 0 and reduceRemainingTime
 * returns false.
 */
fun EnhanceType.isRegionSupported() = !LocationUtils.isRussia() && !LocationUtils.isIndia()

// The trial store's DataStore (the source keeps its own field private).
private val TrialChanceDataSource.dataStore get() = App.context.enhanceDataStore
