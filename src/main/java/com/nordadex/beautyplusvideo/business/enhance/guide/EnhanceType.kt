package com.nordadex.beautyplusvideo.business.enhance.guide

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource

/**
 * featureId is matched against the feature list by checkPro. Each entry shows one icon: either
 * icon, a string resource, or iconRes, a drawable. Entries with only icon leave iconRes null.
 */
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
    /**
     * The state holder selects this entry by default.
     */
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
    /**
     * The state holder preselects this entry once, when the AI color tips are first shown.
     */
    AIColor(
        R.string.copy_ai_color,
        R.string.copy_ai_color_subtitle,
        "/android_asset/enhance_videos/ai_color_video.mp4",
        R.string.ic_text_color,
        SubAnalyticsSource.QUALITY_ENHANCE_AI_COLOR,
        "f_ai_color"
    ),
    /**
     * Named arguments are needed because this entry passes iconRes. icon = 0 marks that it has no
     * string icon and uses the drawable instead.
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
