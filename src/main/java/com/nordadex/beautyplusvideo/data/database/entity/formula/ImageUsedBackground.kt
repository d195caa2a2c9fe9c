package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

/**
 * <pre>
 *     desc   : 图片背景信息，包括自动抠图和手动抠图
 * </pre>
 */
@Keep
data class ImageUsedBackground(
    val backgroundCenterX: Float,
    val backgroundCenterY: Float,
    val backgroundRotate: Float,
    val backgroundScale: Float,
    val centerX: Float,
    val centerY: Float,
    /**
     * 抠图类型
     */
    val cutoutType: Int,
    /**
     * 是否使用自动抠图
     */
    val didUsedAuto: Boolean,
    /**
     * 是否使用手动抠图
     */
    val didUsedManual: Boolean,
    val index: Int,
    val isPreset: Boolean,
    val maskPath: String?,
    val rotate: Float,
    val scale: Float,
    /**
     * 是否使用手动抠图模式
     */
    val useManualMode: Boolean
)
