package com.nordadex.beautyplusvideo.data.repository.enhance

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 视频增强模块数据管理
 * @property commonDisposablePreferences BooleanPreferences
 */

@Singleton
class EnhanceSettingRepository @Inject constructor(
    internal val commonDisposablePreferences: BooleanPreferences
) :Repository("enhance_setting_repository", 1){
    /**
     * 选择的增强模型
     */
    var enhanceType: EnhanceType = EnhanceType.HD

    /**
     * 增强模型key
     */
    var enhanceKey: String? = null

    /**
     * The original video path; AI repair with slow-motion rate 1 enhances it instead of the trimmed clip.
     */
    var videoPath: String? = null
}
