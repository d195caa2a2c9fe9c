package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep
import com.nordadex.beautyplusvideo.utils.replaceVC2BV

/**
 * 全局音乐
 * 公式模板中使用
 *
 * @param assetId 音乐的assetid
 * @param musicId 音乐ID
 * @param isPreset 是否为素材内音乐
 * @param start 素材开始时间,素材内音乐字段
 * @param duration 素材显示时长,素材内音乐字段
 * @param name 音乐名字
 * @param isMuted 是否静音
 * @param configPath 音乐路径
 * @param volume 音量
 * @param originalDuration 内部音乐原始时长
 * @param singer 演唱者
 * @param effectID 素材编号
 * @param cutStartTime 音乐裁剪开始时间
 */
@Keep
data class Music(
    val assetId: String?,
    val configPath: String?,
    val cutStartTime: Int,
    val duration: Int,
    var effectID: Int?,
    val isMuted: Boolean,
    val isPreset: Boolean,
    val musicId: String?,
    val name: String?,
    val originalDuration: Int,
    val singer: String?,
    val start: Int,
    val themeId: String?,
    val volume: Int
) {

    /**
     * Null when musicId is null; otherwise musicId passed through replaceVC2BV. It is worked out
     * on every read and is not a constructor field, so it is not part of the data class's equals
     * or copy.
     */
    val mId: String? get() {
        if (musicId == null) return null
        return musicId.replaceVC2BV()
    }

}
