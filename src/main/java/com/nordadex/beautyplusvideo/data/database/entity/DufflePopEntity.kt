/*
 * Holds one popup configuration record for kotlinx.serialization: fixed values describing the
 * popup, plus two mutable fields, lastAppear and popCount, that can change after decoding.
 */
package com.nordadex.beautyplusvideo.data.database.entity

import kotlinx.serialization.Serializable

/**
 * lastAppear and popCount have defaults, so input without them still decodes; every other
 * property, including the nested PopupConfig and Trigger, must be present.
 */
@Serializable
data class DufflePopEntity(
    val abcode: Int,
    val created_at: Int,
    val device_level: Int,
    val ended_at: Int,
    val feature_name: String,
    val feedback_guidance: Int,
    val free_feature_type: Int,
    val free_num: Int,
    val free_num_cycle: Int,
    val number: Int,
    val popup_config: PopupConfig,
    val popup_type: Int,
    val rid: String,
    val trigger: Trigger,
    val trigger_type: Int,
    val updated_at: Int,
    val sub_status: Int,
    val user_status: Int,
    val weight: Int,
    var lastAppear: Boolean = false,
    /**
     * 该弹窗配置累计展示次数计数。
     *
     * 默认值 = 0: 初始状态下该弹窗配置累计展示次数为 0 次
     */
    var popCount: Int = 0,
)
